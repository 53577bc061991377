/*
 * Carries one int, newFollowNum, and writes it into a Parcel through writeValue, which boxes it
 * and adds a type tag that the reader uses to restore it.
 */
package com.baidu.image.protocol.indexfollownotice;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

	int newFollowNum;

	public int getNewFollowNum() {
		return newFollowNum;
	}

	public void setNewFollowNum(int newFollowNum) {
		this.newFollowNum = newFollowNum;
	}
	
	public static final Parcelable.Creator<Data> CREATOR = new IndexFollowNoticeDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(newFollowNum);
	}
}
