/*
 * Holds a list of HotSearch items with totalNum and rn counts, and flattens them into a Parcel.
 * HotsearchListInfoCreator restores them in the same order, and TopList nests this object.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotSearch;

import java.util.ArrayList;
import java.util.List;

public class HotsearchListInfo implements Parcelable {
	/**
	 * The list starts empty and non-null because HotsearchListInfoCreator appends elements into it
	 * with readList.
	 */
	List<HotSearch> hotsearchList = new ArrayList<HotSearch>();
	int totalNum;
	int rn;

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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The wire order is the list, then totalNum, then rn. Each int is boxed by writeValue and
		// must be read with readValue.
		dest.writeList(this.hotsearchList);
		dest.writeValue(this.totalNum);
		dest.writeValue(this.rn);
	}

	public static final Parcelable.Creator<HotsearchListInfo> CREATOR = new HotsearchListInfoCreator();

}
