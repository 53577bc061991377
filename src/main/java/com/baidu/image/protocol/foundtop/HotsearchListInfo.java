/*
 * Holds one page of 热搜 entries with the total count and page size, parceled as list, then
 * totalNum, then rn. HotsearchListInfoCreator reads them back in that same order.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 说明：发现页热搜实体类
 * </p>
 */
public class HotsearchListInfo implements Parcelable{

	
	/**
	 * 热搜列表
	 */
	List<HotSearch> hotsearchList = new ArrayList<HotSearch>();
	
	
	/**
	 * 热搜总数
	 */
	int totalNum;
	
	
	/**
	 * 一页显示的热搜数
	 */
	int rn;


	/**
	 * Returns the live list, not a copy, so a caller's edits reach the parcel.
	 */
	public List<HotSearch> getHotsearchList() {
		return hotsearchList;
	}


	public void setHotsearchList(List<HotSearch> hotsearchList) {
		this.hotsearchList = hotsearchList;
	}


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


	@Override
	public int describeContents() {
		// 0 means no file descriptors are carried.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList tags each HotSearch element by type, so every element must be a type Parcel
		// can write.
		dest.writeList(hotsearchList);
		dest.writeValue(totalNum);
		dest.writeValue(rn);
	}
	
	
	/**
	 * Unchecked assignment of the raw creator, which Android finds by the name CREATOR.
	 */
	public static final Parcelable.Creator<HotsearchListInfo> CREATOR = new HotsearchListInfoCreator();
}
