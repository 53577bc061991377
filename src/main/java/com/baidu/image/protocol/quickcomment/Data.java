/*
 * Carries a quick-comment list and a total count across processes. writeToParcel emits the list
 * and then the boxed count, and QuickCommentDataCreator reads them back in the same order into a
 * fresh instance.
 */
package com.baidu.image.protocol.quickcomment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

	List<String> quickCommentList;
	int totalNum;

	/**
	 * The list is created eagerly because the creator's readList appends into this existing list
	 * rather than assigning a new one.
	 */
	public Data() {
		quickCommentList = new ArrayList<String>();
	}

	/**
	 * 
	 * @return The quickCommentList
	 */
	public List<String> getQuickCommentList() {
		return quickCommentList;
	}

	/**
	 * 
	 * @param quickCommentList
	 *            The quickCommentList
	 */
	public void setQuickCommentList(List<String> quickCommentList) {
		this.quickCommentList = quickCommentList;
	}

	/**
	 * 
	 * @return The totalNum
	 */
	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * 
	 * @param totalNum
	 *            The totalNum
	 */
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeList(quickCommentList);
		out.writeValue(totalNum);
	}

	public static final Parcelable.Creator<Data> CREATOR = new QuickCommentDataCreator();
}
