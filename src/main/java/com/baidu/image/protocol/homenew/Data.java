/*
 * Holds one page of PicProtocol results alongside totalNum, rn, a String offset and isNeedNext,
 * and parcels the four scalars before the list.
 */
package com.baidu.image.protocol.homenew;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

	int totalNum;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	int rn;

	public int getRn() {
		return rn;
	}

	public void setRn(int rn) {
		this.rn = rn;
	}

	String offset;

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	int isNeedNext;
	
	public int getIsNeedNext() {
		return isNeedNext;
	}

	public void setIsNeedNext(int isNeedNext) {
		this.isNeedNext = isNeedNext;
	}

    /**
     * Starts empty and is returned by reference, so additions made through getPicList show up in
     * the next writeToParcel.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();

	public List<PicProtocol> getPicList() {
		return picList;
	}

	public void setPicList(List<PicProtocol> picList) {
		this.picList = picList;
	}

	public static final Parcelable.Creator<Data> CREATOR = new HomeNewDataCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// writeValue boxes the int fields, and offset, a String, may be null; the reader must
		// follow this order, ending with the list.
		dest.writeValue(totalNum);
		dest.writeValue(rn);
		dest.writeValue(offset);
		dest.writeValue(isNeedNext);
		dest.writeList(picList);

	}
}
