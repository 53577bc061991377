/*
 * Restores an UploadUserLogRequest from a Parcel, reading uid then deviceid as strings; the
 * untyped Creator methods forward to typed variants.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadUserLogRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public UploadUserLogRequest readFromParcel(Parcel source) {
		UploadUserLogRequest request = new UploadUserLogRequest();
		request.uid = (String) source.readValue(String.class.getClassLoader());
		// Order matters: both fields are strings, so a mismatch with the write order would
		// silently swap them rather than fail.
		request.deviceid = (String) source
				.readValue(String.class.getClassLoader());

		return request;
	}

	public UploadUserLogRequest[] createArray(int size) {
		return new UploadUserLogRequest[size];
	}
}
