/*
 * Reconstructs a BrowseOperativeResponse from a Parcel: a status code, a message and a nested Data
 * payload, read in that order. createFromParcel and newArray delegate to the typed helpers, so the
 * Parcel's read position advances once per field.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseOperativeResponseCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readBrowseOperativeResponse(in);
	}

	public Object[] newArray(int size) {
		return newBrowseOperativeResponseArray(size);
	}

	public BrowseOperativeResponse readBrowseOperativeResponse(Parcel in) {
		BrowseOperativeResponse object = new BrowseOperativeResponse();
		object.code = (Integer) in.readValue(int.class.getClassLoader());
		object.msg = (String) in.readValue(String.class.getClassLoader());
		// Data's class loader lets readValue find the nested payload class, and a null payload
		// written by the sender reads back as null.
		object.data = (Data) in.readValue(Data.class.getClassLoader());
		return object;
	}

	public BrowseOperativeResponse[] newBrowseOperativeResponseArray(int size) {
		return new BrowseOperativeResponse[size];
	}
}
