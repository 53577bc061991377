/*
 * Holds a single int, myfollow, which writeToParcel stores and PutFollowDataCreator reads back
 * from a Parcel.
 */
package com.baidu.image.protocol.putfollow;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

	int myfollow;

	public int getMyfollow() {
		return myfollow;
	}

	public void setMyfollow(int myfollow) {
		this.myfollow = myfollow;
	}

	public static final Creator<Data> CREATOR = new PutFollowDataCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeValue stores it as a boxed Integer, which matches the readValue call in
		// PutFollowDataCreator.
		dest.writeValue(myfollow);

	}
}
