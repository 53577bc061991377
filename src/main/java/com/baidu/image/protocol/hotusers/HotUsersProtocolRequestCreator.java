/*
 * Rebuilds a hot-user request from a Parcel as two strings, uid then timestamp. Parcel values
 * carry no names, so the writer must emit them in that same order.
 */
package com.baidu.image.protocol.hotusers;

import android.os.Parcel;
import android.os.Parcelable;

final class HotUsersProtocolRequestCreator implements Parcelable.Creator {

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

	public HotUsersProtocolRequest readFromParcel(Parcel parcel) {
		HotUsersProtocolRequest obj = new HotUsersProtocolRequest();
		obj.uid = ((String) parcel.readValue(String.class.getClassLoader()));
		obj.timestamp = ((String) parcel.readValue(String.class.getClassLoader()));
		return obj;
	}

	/**
	 * Backs newArray with a typed array whose slots are all null until filled.
	 */
	public HotUsersProtocolRequest[] newArrayOfSize(int size) {
		return new HotUsersProtocolRequest[size];
	}
}
