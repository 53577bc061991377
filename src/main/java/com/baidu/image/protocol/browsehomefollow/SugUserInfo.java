/*
 * Suggestion block nested inside the home-follow Data: three int counters and a list of
 * SugUserProtocol entries. writeToParcel writes them and SugUserInfoCreator reads them back in the
 * same order.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SugUserProtocol;

import java.util.ArrayList;
import java.util.List;

public class SugUserInfo implements Parcelable{
	
	int sugRn;
	
	int sugPn;
	
	int totalNum;
	
	/**
	 * Starts as an empty ArrayList so that SugUserInfoCreator can readList straight into it.
	 */
	List<SugUserProtocol> sugUserList = new ArrayList<SugUserProtocol>();

	public int getSugRn() {
		return sugRn;
	}

	public void setSugRn(int sugRn) {
		this.sugRn = sugRn;
	}

	public int getSugPn() {
		return sugPn;
	}

	public void setSugPn(int sugPn) {
		this.sugPn = sugPn;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<SugUserProtocol> getSugUserList() {
		return sugUserList;
	}

	public void setSugUserList(List<SugUserProtocol> sugUserList) {
		this.sugUserList = sugUserList;
	}


	public static final Parcelable.Creator<SugUserInfo> CREATOR = new SugUserInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order sugRn, sugPn, totalNum, then the list. SugUserInfoCreator reads by
		// position, so the two sides must stay aligned.
		dest.writeValue(sugRn);
		dest.writeValue(sugPn);
		dest.writeValue(totalNum);
		dest.writeList(sugUserList);

	}
	
}
