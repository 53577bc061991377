/*
 * Rebuilds a VipList from a Parcel and makes typed VipList arrays.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class VipListCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newVipListArray(size);
	}
	
	
	public VipList[] newVipListArray(int size) {
		return new VipList[size];
	}
	
	
	public VipList readFromParcel(Parcel source) {
		VipList vipList = new VipList();
		// UserInfoProtocol's loader lets readValue resolve the user object, which is read before
		// the pictures because writeToParcel writes it first.
		vipList.userInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
		// Appends the pictures into the list that VipList already allocated, keeping their
		// parceled order.
		source.readList(vipList.picInfo, PicProtocol.class.getClassLoader());
		return vipList;
	}

}
