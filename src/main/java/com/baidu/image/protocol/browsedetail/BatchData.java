/*
 * Holds the list of picture details returned by a batch call and writes that list into an Android
 * Parcel.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//批量接口返回
public class BatchData  implements Parcelable {

	/**
	 * Defaults to an empty list; setPicList swaps in the caller's list reference, which may be
	 * null.
	 */
	List<PicDetailData> picList = new ArrayList<PicDetailData>();

	public List<PicDetailData> getPicList() {
		return picList;
	}

	public void setPicList(List<PicDetailData> picList) {
		this.picList = picList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(picList);
	}

	public static final Parcelable.Creator<BatchData> CREATOR = new BatchDataCreator();
}
