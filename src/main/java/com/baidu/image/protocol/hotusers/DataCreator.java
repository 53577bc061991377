/*
 * Rebuilds a hot-user Data from a Parcel by reading the count and then the user list, the order in
 * which Data.writeToParcel writes them.
 */
package com.baidu.image.protocol.hotusers;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class DataCreator implements Parcelable.Creator {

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

	public Data readFromParcel(Parcel parcel) {
		Data obj = new Data();
		
		// Unboxing into the int field throws NullPointerException if this slot holds null.
		obj.totalNum = ((Integer) parcel.readValue(int.class
				.getClassLoader()));
		
		parcel.readList(obj.userList,
				UserInfoProtocol.class
						.getClassLoader());
		return obj;
	}

	public Data[] newArrayOfSize(int size) {
		return new Data[size];
	}

}
