/*
 * Holds a list of ActiveProtocol items, two int counts, a list of VipList entries and one TopList,
 * and writes them to a Parcel. FoundDataCreator reads them back in the same order and recurses
 * into TopList through its CREATOR.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
	/**
	 * Both lists start as empty ArrayLists because FoundDataCreator fills them in place. topList
	 * has no default and stays null until it is set or read.
	 */
	List<ActiveProtocol> activities = new ArrayList<ActiveProtocol>();
	int vipTotalNum;
	int vipRn;
	List<VipList> vipList = new ArrayList<VipList>();
	TopList topList;

	public List<ActiveProtocol> getActivities() {
		return activities;
	}

	public void setActivities(List<ActiveProtocol> activities) {
		this.activities = activities;
	}

	public int getVipTotalNum() {
		return vipTotalNum;
	}

	public void setVipTotalNum(int vipTotalNum) {
		this.vipTotalNum = vipTotalNum;
	}

	public int getVipRn() {
		return vipRn;
	}

	public void setVipRn(int vipRn) {
		this.vipRn = vipRn;
	}

	public List<VipList> getVipList() {
		return vipList;
	}

	public void setVipList(List<VipList> vipList) {
		this.vipList = vipList;
	}

	public TopList getTopList() {
		return topList;
	}

	public void setTopList(TopList topList) {
		this.topList = topList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.activities);
		dest.writeValue(this.vipTotalNum);
		dest.writeValue(this.vipRn);
		dest.writeList(this.vipList);
		// writeValue records the Parcelable's class, so readValue can find TopList's CREATOR. A
		// null topList is written as a null entry.
		dest.writeValue(this.topList);
	}

	public static final Parcelable.Creator<Data> CREATOR = new FoundDataCreator();

}
