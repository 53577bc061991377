/*
 * Rebuilds a CheckUserLogSwitchRequest from a Parcel, reading only its uid string;
 * createFromParcel and newArray delegate to typed methods that callers can use without casting.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckUserLogSwitchRequestCreator implements
		Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public CheckUserLogSwitchRequest readFromParcel(Parcel source) {
		CheckUserLogSwitchRequest request = new CheckUserLogSwitchRequest();

		// A null written with writeValue comes back here as null.
		request.uid = (String) source.readValue(String.class.getClassLoader());

		return request;
	}

	public CheckUserLogSwitchRequest[] createArray(int size) {
		return new CheckUserLogSwitchRequest[size];
	}
}
