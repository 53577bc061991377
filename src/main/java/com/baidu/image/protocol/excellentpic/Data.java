/*
 * Holds a list of HotTag, a list of BestPic and three int counts, and flattens them into a Parcel.
 * ExcellentPicDataCreator reads them back field by field in the same order, so writer and reader
 * must change together.
 */
package com.baidu.image.protocol.excellentpic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.BestPic;
import com.baidu.image.protocol.HotTag;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
	/**
	 * The lists start as empty ArrayLists because ExcellentPicDataCreator fills them in place with
	 * readList instead of assigning new lists.
	 */
	List<HotTag> hotTags = new ArrayList<HotTag>();
	int tagNum;
	List<BestPic> bestPics = new ArrayList<BestPic>();
	int totalPicNum;
	int pn;

	public List<HotTag> getHotTags() {
		return hotTags;
	}

	public void setHotTags(List<HotTag> hotTags) {
		this.hotTags = hotTags;
	}

	public int getTagNum() {
		return tagNum;
	}

	public void setTagNum(int tagNum) {
		this.tagNum = tagNum;
	}

	public List<BestPic> getBestPics() {
		return bestPics;
	}

	public void setBestPics(List<BestPic> bestPics) {
		this.bestPics = bestPics;
	}

	public int getTotalPicNum() {
		return totalPicNum;
	}

	public void setTotalPicNum(int totalPicNum) {
		this.totalPicNum = totalPicNum;
	}

	public int getPn() {
		return pn;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: hotTags, tagNum, bestPics, totalPicNum, pn. Each int is
		// boxed by writeValue and must be read back with readValue.
		dest.writeList(this.hotTags);
		dest.writeValue(this.tagNum);
		dest.writeList(this.bestPics);
		dest.writeValue(this.totalPicNum);
		dest.writeValue(this.pn);
	}

	public static final Parcelable.Creator<Data> CREATOR = new ExcellentPicDataCreator();

}
