/*
 * Holds an operation-page result, an activity id and a list of picture entries, and flattens it
 * into an Android Parcel. writeToParcel writes activityId and then the list, and
 * OperationPageDataCreator, exposed as CREATOR, reads them back in that order into the
 * package-private fields, so the two must change together.
 */
package com.baidu.image.protocol.operationpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营页面返回数据
 *
 */
public class Data implements Parcelable {

	/**
	 * 获取 获取活动id
	 * 
	 * @return activityId 活动id
	 */
	public int getActivityId() {
		return activityId;
	}

	/**
	 * 设置 设置活动id
	 * 
	 * @param activityId
	 *            活动id
	 */
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	/**
	 * 获取返回的pic列表
	 * 
	 * @return 返回的pic列表
	 */
	public List<PicProtocol> getPicList() {
		return picList;
	}

	/**
	 * 设置 设置返回的pic列表
	 * 
	 * @param picList
	 *            返回pic的列表
	 */
	public void setPicList(List<PicProtocol> picList) {
		this.picList = picList;
	}

	/**
	 * 活动id
	 */
	int activityId;
	
	/**
	 * 返回的pic的列表
	 */
	List<PicProtocol> picList = new ArrayList<PicProtocol>();
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes the int as an Integer, which matches the Integer cast on the read side.
		dest.writeValue(activityId);
		dest.writeList(picList);
	}

	public static final Parcelable.Creator<Data> CREATOR = new OperationPageDataCreator();
}
