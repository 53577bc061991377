/*
 * Holds six request values (uid, isTopRefresh, offset, launchtimes, querySign and tagName) in
 * plain fields with getters and setters, and flattens them into a Parcel in declaration order.
 */
package com.baidu.image.protocol.home;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserHomeTagRequest implements Parcelable {

	public static final Parcelable.Creator<BrowserHomeTagRequest> CREATOR = new BrowserHomeTagRequestCreator();

	String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	int isTopRefresh;

	public int getIsTopRefresh() {
		return isTopRefresh;
	}

	public void setIsTopRefresh(int isTopRefresh) {
		this.isTopRefresh = isTopRefresh;
	}

	int offset;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	int launchtimes;

	public int getLaunchtimes() {
		return launchtimes;
	}

	public void setLaunchtimes(int launchtimes) {
		this.launchtimes = launchtimes;
	}

	String querySign;

	public String getQuerySign() {
		return querySign;
	}

	public void setQuerySign(String querySign) {
		this.querySign = querySign;
	}

	String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order here fixes the parcel layout: uid, isTopRefresh, offset, launchtimes,
		// querySign, tagName. The reading side must take the values back in the same sequence, and
		// a null String is written as a null tag.
		dest.writeValue(uid);
		dest.writeValue(isTopRefresh);
		dest.writeValue(offset);
		dest.writeValue(launchtimes);
		dest.writeValue(querySign);
		dest.writeValue(tagName);
	}
}
