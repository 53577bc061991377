/*
 * Rebuilds a hotusers Data from a Parcel, reading totalNum first and then the user list, matching
 * the writer's order.
 */
package com.baidu.image.protocol.hotusers;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class HotUsersDataCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Data readFromParcel(Parcel in) {
		Data instance = new Data();
		instance.totalNum = (Integer) in.readValue(int.class.getClassLoader());
		// Elements are appended into the existing userList, using UserInfoProtocol's class loader
		// to resolve them.
		in.readList(instance.userList, UserInfoProtocol.class.getClassLoader());
		return instance;
	}

	public Data[] createArray(int size) {
		return new Data[size];
	}
}
