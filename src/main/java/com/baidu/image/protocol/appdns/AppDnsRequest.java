/*
 * Request that carries an open map of extra properties: setAdditionalProperty fills the map, and
 * writeToParcel writes it as a single value for AppDnsRequestCreator to read back.
 */
package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * app加速Request
 *
 */
public class AppDnsRequest implements Parcelable{
	
	//additionProperties
	Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	/**获取额外属性*/
	public Map<String, Object> getAdditionalProperties() {
		// Returns the field itself, not a copy, so a caller's edits show in the request and in
		// what is later parcelled.
		return additionalProperties;
	}
	
	/**增加额外属性*/
	public void setAdditionalProperty(String key, Object value) {
		additionalProperties.put(key, value);
	}

	public static final Parcelable.Creator<AppDnsRequest> CREATOR = new AppDnsRequestCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(additionalProperties);

	}
	
}
