/*
 * A Parcelable with no fields: writeToParcel writes nothing and DataCreator reads nothing back, so
 * it takes no parcel space.
 */
package com.baidu.image.protocol.tagpicture;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {
	public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel arg0, int arg1) {

	}

}
