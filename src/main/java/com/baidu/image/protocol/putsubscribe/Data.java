/*
 * Holds one int, mySubscribe, which writeToParcel stores and SubscribeDataCreator reads back as
 * the nested data of a subscribe response.
 */
package com.baidu.image.protocol.putsubscribe;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

	int mySubscribe;

	public int getMySubscribe() {
		return mySubscribe;
	}

	public void setMySubscribe(int mySubscribe) {
		this.mySubscribe = mySubscribe;
	}

	public static final Creator<Data> CREATOR = new SubscribeDataCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeValue boxes the int to Integer, so the reader's readValue gets a typed value.
		dest.writeValue(mySubscribe);

	}

}
