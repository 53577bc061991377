/*
 * Rebuilds tagpicture Data by returning a new empty instance without reading, to match
 * Data.writeToParcel, which writes nothing.
 */
package com.baidu.image.protocol.tagpicture;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public Data readFromParcel(Parcel parcel) {
		// Because nothing is read, the parcel stays at the position where the caller expects its
		// next value.
		Data d = new Data();
		return d;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public Data[] createArray(int param) {
		return new Data[param];
	}
}
