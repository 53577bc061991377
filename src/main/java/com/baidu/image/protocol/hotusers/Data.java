/*
 * Holds a hot-user result, the total count and a list of user entries, and flattens it into an
 * Android Parcel. writeToParcel writes totalNum and then the list, and DataCreator, exposed as
 * CREATOR, reads them back in that same order straight into the package-private fields, so both
 * sides must change together.
 */
package com.baidu.image.protocol.hotusers;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门用户数据
 *
 */
public class Data implements Parcelable {

	/**
	 * 获取全部热门用户总数
	 * 
	 * @return 全部热门用户总数
	 */
	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * 设置 设置全部热门用户总数
	 * 
	 * @param totalNum
	 *            全部热门用户总数
	 */
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * 获取返回的热门用户列表
	 * 
	 * @return 返回的热门用户列表
	 */
	public List<UserInfoProtocol> getUserList() {
		return userList;
	}

	/**
	 * 设置 设置返回的热门用户列表
	 * 
	 * @param userList
	 *            返回的热门用户列表
	 */
	public void setUserList(List<UserInfoProtocol> userList) {
		this.userList = userList;
	}

	/**
	 * 全部热门用户总数
	 */
	int totalNum;

	/**
	 * 返回的热门用户列表
	 */
	List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

	/**
	 * {@inheritDoc}
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes the int as an Integer, which is why the reader casts back to Integer.
		dest.writeValue(totalNum);
		dest.writeList(userList);
	}

	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();
}
