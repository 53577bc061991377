/*
 * Restores a Data object holding four strings from a Parcel, serving as its Parcelable.Creator.
 * createFromParcel and newArray delegate to readData and newDataArray.
 */
package com.baidu.image.protocol.appdns;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readData(in);
	}

	public Object[] newArray(int size) {
		return newDataArray(size);
	}

	public Data readData(Parcel in) {
		Data object = new Data();
		// Each readValue consumes the next entry, so these four reads must follow the write order
		// exactly, and a null written stays null.
		object.imgapp = (String) in.readValue(String.class.getClassLoader());
		object.hiphotos = (String) in.readValue(String.class.getClassLoader());
		object.imgappdomain = (String) in.readValue(String.class
				.getClassLoader());
		object.bos = (String) in.readValue(String.class.getClassLoader());
		return object;
	}

	public Data[] newDataArray(int size) {
		return new Data[size];
	}
}
