/*
 * Holds the VIP page payload (a total count, a page size and a list of VipList entries), parceled
 * as vipTotalNum, vipRn, then the list. Unlike the foundtop lists, the ints come before the list
 * here, and FoundVipDataCreator follows that order.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable{


	int vipTotalNum;
	
	
	int vipRn;
	
	
	/**
	 * Starts as an empty list so FoundVipDataCreator can append into it with readList.
	 */
	List<VipList> vipList = new ArrayList<VipList>();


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


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(vipTotalNum);
		dest.writeValue(vipRn);
		// Written last, so the reader must consume both ints before reading the list.
		dest.writeList(vipList);
	}
	
	
	/**
	 * Android finds this raw creator through the static name CREATOR.
	 */
	public static final Creator<Data> CREATOR = new FoundVipDataCreator();
}
