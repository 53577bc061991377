/*
 * Holds a list of PicProtocol items with totalNum and rn counts, and flattens them into a Parcel.
 * BeautifulListInfoCreator restores them in the same order, and TopList nests this object.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

public class BeautifulListInfo implements Parcelable {
	/**
	 * This list must stay non-null because BeautifulListInfoCreator reads elements into the
	 * existing list with readList.
	 */
	List<PicProtocol> beautifulList = new ArrayList<PicProtocol>();
	int totalNum;
	int rn;

	public List<PicProtocol> getBeautifulList() {
		return beautifulList;
	}

	public void setBeautifulList(List<PicProtocol> beautifulList) {
		this.beautifulList = beautifulList;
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
		// The wire order is the list, then totalNum, then rn. Each count is boxed by writeValue.
		dest.writeList(this.beautifulList);
		dest.writeValue(this.totalNum);
		dest.writeValue(this.rn);
	}

	public static final Parcelable.Creator<BeautifulListInfo> CREATOR = new BeautifulListInfoCreator();

}
