/*
 * Pairs one VIP user's info with a list of that user's pictures, and parcels the user first, then
 * the pictures. VipListCreator reads them back in that order.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class VipList implements Parcelable {


	UserInfoProtocol userInfo;
	
	
	/**
	 * Pre-allocated so VipListCreator can append the parceled pictures into it.
	 */
	List<PicProtocol> picInfo = new ArrayList<PicProtocol>();


	public UserInfoProtocol getUserInfo() {
		return userInfo;
	}


	public void setUserInfo(UserInfoProtocol userInfo) {
		this.userInfo = userInfo;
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
		// userInfo may be null; writeValue then writes a null marker that reads back as null.
		dest.writeValue(userInfo);
		dest.writeList(picInfo);
	}
	
	
	/**
	 * Unchecked assignment of the raw creator; Android looks it up by the name CREATOR.
	 */
	public static final Creator<VipList> CREATOR = new VipListCreator();
}
