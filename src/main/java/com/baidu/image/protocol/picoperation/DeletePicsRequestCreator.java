/*
 * Rebuilds a delete-pictures request from a Parcel as two strings, uid then picId. The writer must
 * emit them in this order, since Parcel values carry no names.
 */
package com.baidu.image.protocol.picoperation;

import android.os.Parcel;
import android.os.Parcelable;

final class DeletePicsRequestCreator implements Parcelable.Creator {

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

	public DeletePicsRequest readFromParcel(Parcel parcel) {
		DeletePicsRequest obj = new DeletePicsRequest();
		obj.uid = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.picId = ((String) parcel.readValue(String.class.getClassLoader()));
		return obj;
	}

	/**
	 * Returns a typed array of nulls for newArray.
	 */
	public DeletePicsRequest[] newArrayOfSize(int size) {
		return new DeletePicsRequest[size];
	}

}
