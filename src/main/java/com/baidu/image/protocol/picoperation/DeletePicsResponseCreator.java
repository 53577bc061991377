/*
 * Rebuilds a delete-pictures response from a Parcel as code, msg and data, in that order.
 */
package com.baidu.image.protocol.picoperation;

import android.os.Parcel;
import android.os.Parcelable;

final class DeletePicsResponseCreator implements Parcelable.Creator {

	/**
	 * {@inheritDoc}
	 */
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object[] newArray(int size) {
		return newArrayOfSize(size);
	}

	public DeletePicsResponse readFromParcel(Parcel parcel) {
		DeletePicsResponse obj = new DeletePicsResponse();
		obj.code = ((Integer) parcel.readValue(int.class
				.getClassLoader()));
		obj.msg = ((String) parcel.readValue(String.class
				.getClassLoader()));
		// data stays untyped: readValue returns whatever object its stored type tag names, so
		// callers must check its type before using it.
		obj.data = parcel.readValue(Object.class.getClassLoader());
		return obj;
	}

	public DeletePicsResponse[] newArrayOfSize(int size) {
		return new DeletePicsResponse[size];
	}

}
