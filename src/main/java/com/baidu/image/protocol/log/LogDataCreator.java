/*
 * Rebuilds the log Data from a Parcel, reading the interval as a string and the log level as an
 * integer, in that order.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

final class LogDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Data readFromParcel(Parcel source) {
		Data data = new Data();
		data.interval = (String) source
				.readValue(String.class.getClassLoader());
		// Read after interval, matching the write order.
		data.logLevel = (Integer) source.readValue(int.class.getClassLoader());

		return data;
	}

	public Data[] createArray(int size) {
		return new Data[size];
	}
}
