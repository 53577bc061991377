/*
 * Holds one page of the home-follow feed: int counts, two strings, three lists and a nested
 * SugUserInfo block. writeToParcel and BrowseHomeFollowDataCreator share one field order, so a
 * change to any field must be made in both. The ints are written boxed and come back as Integer
 * values that unbox into the fields.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable{
	
	int totalNum;
	
	int rn;
	
	String lasttime;

	int newFollowNum;

	String currentTime;
	
	/**
	 * The lists start as empty ArrayLists because BrowseHomeFollowDataCreator fills them with
	 * readList, which adds to an existing list and would throw on null.
	 */
	List<AlbumProtocol> picList = new ArrayList<AlbumProtocol>();
	
	List<UserInfoProtocol> titleSugUserList = new ArrayList<UserInfoProtocol>();
	
	List<SugUserProtocol> vipList = new ArrayList<SugUserProtocol>();
	
	SugUserInfo sugUserInfo;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getRn() {
		return rn;
	}

	public void setRn(int rn) {
		this.rn = rn;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public int getNewFollowNum() {
		return newFollowNum;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public List<AlbumProtocol> getPicList() {
		return picList;
	}

	/**
	 * The setter replaces the list reference and the getter returns that same object, so callers
	 * share the list rather than a copy.
	 */
	public void setPicList(List<AlbumProtocol> picList) {
		this.picList = picList;
	}

	public List<UserInfoProtocol> getTitleSugUserList() {
		return titleSugUserList;
	}

	public void setTitleSugUserList(List<UserInfoProtocol> titleSugUserList) {
		this.titleSugUserList = titleSugUserList;
	}

	public List<SugUserProtocol> getVipList() {
		return vipList;
	}

	public void setVipList(List<SugUserProtocol> vipList) {
		this.vipList = vipList;
	}

	public SugUserInfo getSugUserInfo() {
		return sugUserInfo;
	}

	public void setSugUserInfo(SugUserInfo sugUserInfo) {
		this.sugUserInfo = sugUserInfo;
	}


	public static final Parcelable.Creator<Data> CREATOR = new BrowseHomeFollowDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// totalNum, rn and newFollowNum are boxed by writeValue and come back as Integer, never null.
		dest.writeValue(totalNum);
		dest.writeValue(rn);
		dest.writeValue(lasttime);
		dest.writeValue(newFollowNum);
		dest.writeValue(currentTime);
		// writeList writes each element as a value and pairs with the readList calls on the
		// reading side, so every element must be a type Parcel can write.
		dest.writeList(picList);
		dest.writeList(titleSugUserList);
		dest.writeList(vipList);
		dest.writeValue(sugUserInfo);
		

	}
	
}
