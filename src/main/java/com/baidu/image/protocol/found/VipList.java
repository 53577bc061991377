/*
 * Holds a UserInfoProtocol, a recomDesc string and a list of PicProtocol items, and writes them to
 * a Parcel in that order. Its CREATOR is FoundVipListCreator, whose reads must follow the same
 * order.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class VipList implements Parcelable {
	UserInfoProtocol userInfo;
	String recomDesc;
	/**
	 * The list starts as an empty ArrayList, so getPicInfo returns a list rather than null until
	 * setPicInfo replaces it.
	 */
	List<PicProtocol> picInfo = new ArrayList<PicProtocol>();

	public UserInfoProtocol getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoProtocol userInfo) {
		this.userInfo = userInfo;
	}

	public String getRecomDesc() {
		return recomDesc;
	}

	public void setRecomDesc(String recomDesc) {
		this.recomDesc = recomDesc;
	}

	public List<PicProtocol> getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(List<PicProtocol> picInfo) {
		this.picInfo = picInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// userInfo and recomDesc go through writeValue, so either may be null. picInfo is written
		// last, with writeList.
		dest.writeValue(this.userInfo);
		dest.writeValue(this.recomDesc);
		dest.writeList(this.picInfo);
	}

	public static final Parcelable.Creator<VipList> CREATOR = new FoundVipListCreator();

}
