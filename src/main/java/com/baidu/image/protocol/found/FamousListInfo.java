/*
 * Holds a list of UserInfoProtocol entries with totalNum and rn counts, and flattens them into a
 * Parcel. FamousListInfoCreator restores them in the same order, and TopList nests this object.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class FamousListInfo implements Parcelable {
	/**
	 * This list must be non-null before reading, because FamousListInfoCreator adds elements into
	 * it instead of replacing it.
	 */
	List<UserInfoProtocol> famousList = new ArrayList<UserInfoProtocol>();
	int totalNum;
	int rn;

	public List<UserInfoProtocol> getFamousList() {
		return famousList;
	}

	public void setFamousList(List<UserInfoProtocol> famousList) {
		this.famousList = famousList;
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
		// The wire order is the list, then totalNum, then rn. The ints are boxed by writeValue and
		// come back as Integers.
		dest.writeList(this.famousList);
		dest.writeValue(this.totalNum);
		dest.writeValue(this.rn);
	}

	public static final Parcelable.Creator<FamousListInfo> CREATOR = new FamousListInfoCreator();

}
