/*
 * Carries the user id and 发现页 type for a 发现页 request, and parcels them as uid then toplisttype,
 * the order FoundTopRequestCreator reads them in.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 说明：发现页请求实体类
 * </p>
 */
public class FoundTopRequest implements Parcelable{

	
	/**
	 * 用户ID
	 */
	String uid;
	
	
	/**
	 * 发现页类型
	 */
	int toplisttype;


	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public int getToplisttype() {
		return toplisttype;
	}


	public void setToplisttype(int toplisttype) {
		this.toplisttype = toplisttype;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// uid may be null; writeValue stores a null marker for it.
		dest.writeValue(uid);
		dest.writeValue(toplisttype);
	}
	
	
	/**
	 * Android finds this raw creator through the static name CREATOR.
	 */
	public static final Creator<FoundTopRequest> CREATOR = new FoundTopRequestCreator();
}
