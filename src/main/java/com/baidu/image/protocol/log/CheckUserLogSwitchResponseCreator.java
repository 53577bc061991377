/*
 * Restores a CheckUserLogSwitchResponse from a Parcel: readFromParcel reads code, message and the
 * log Data in order, and the untyped Creator callbacks forward to the typed readFromParcel and
 * createArray.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckUserLogSwitchResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public CheckUserLogSwitchResponse readFromParcel(Parcel source) {
		CheckUserLogSwitchResponse response = new CheckUserLogSwitchResponse();

		response.code = (Integer) source.readValue(int.class.getClassLoader());
		response.msg = (String) source
				.readValue(String.class.getClassLoader());
		// Passing Data's loader lets readValue resolve the nested Parcelable class.
		response.data = (Data) source.readValue(Data.class.getClassLoader());

		return response;
	}

	public CheckUserLogSwitchResponse[] createArray(int size) {
		return new CheckUserLogSwitchResponse[size];
	}
}
