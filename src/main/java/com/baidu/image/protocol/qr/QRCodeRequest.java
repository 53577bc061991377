/*
 * Carries a guid string and an int geturl, and writeToParcel stores them in that order so
 * QRCodeRequestCreator can read them back in the same order.
 */
package com.baidu.image.protocol.qr;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodeRequest implements Parcelable {

	String guid;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}


	int geturl;

	public int getGeturl() {
		return geturl;
	}

	public void setGeturl(int geturl) {
		this.geturl = geturl;
	}
	
	
	public static final Creator<QRCodeRequest> CREATOR = new QRCodeRequestCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(guid);
		// writeValue boxes geturl to Integer, and the reader casts it back before unboxing.
		dest.writeValue(geturl);
	}
}
