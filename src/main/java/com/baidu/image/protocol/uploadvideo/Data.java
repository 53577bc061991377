/*
 * Parcelable holder for arbitrary named values kept in a HashMap; writeToParcel writes the whole
 * map as a single value, and CREATOR hands reading back to an UploadVideoDataCreator.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Data implements Parcelable {

	Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		// Putting a name that already exists replaces its earlier value.
		additionalProperties.put(name, value);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(additionalProperties);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<Data> CREATOR = new UploadVideoDataCreator();
}
