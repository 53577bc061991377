/*
 * Batch request for picture details, made of a user ID plus a list of per-picture request entries,
 * written into an Android Parcel with the ID first.
 */
package com.baidu.image.protocol.browsedetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//批量协议
public class BrowseDetailBatchRequest  implements Parcelable {


	// 用户UID
	String uid;

	// 数据
	List<BatchRequestProtocol> picList = new ArrayList<BatchRequestProtocol>();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<BatchRequestProtocol> getPicList() {
		return picList;
	}

	public void setPicList(List<BatchRequestProtocol> picList) {
		this.picList = picList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeList records the count ahead of the entries, so a reader takes uid, then the count,
		// then that many entries.
		out.writeValue(uid);
		out.writeList(picList);
	}

	public static final Parcelable.Creator<BrowseDetailBatchRequest> CREATOR = new BrowseDetailBatchRequestCreator();
}
