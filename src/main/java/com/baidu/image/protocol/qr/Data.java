/*
 * Holds a qrurl string plus a map of extra named values, and writeToParcel stores both in that
 * order so QRCodeDataCreator can read them back the same way.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Data implements Parcelable {

	String qrurl;
	
	public String getQrurl() {
		return qrurl;
	}

	public void setQrurl(String qrurl) {
		this.qrurl = qrurl;
	}

	/**
	 * Starts empty so setAdditionalProperty can put into it at once, and a repeated name replaces
	 * its earlier value.
	 */
	Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	public static final Creator<Data> CREATOR = new QRCodeDataCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(qrurl);
		dest.writeValue(additionalProperties);

	}

}
