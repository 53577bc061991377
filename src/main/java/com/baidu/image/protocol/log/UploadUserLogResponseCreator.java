/*
 * Rebuilds an UploadUserLogResponse from a Parcel, reading only the status code and message, with
 * no data payload; the untyped Creator callbacks forward to typed helpers.
 */
package com.baidu.image.protocol.log;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadUserLogResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public UploadUserLogResponse readFromParcel(Parcel source) {
		UploadUserLogResponse response = new UploadUserLogResponse();
		// The code is read as a boxed Integer with a null loader, since int has no class loader.
		response.code = (Integer) source.readValue(int.class.getClassLoader());
		response.msg = (String) source.readValue(String.class.getClassLoader());
		return response;
	}

	public UploadUserLogResponse[] createArray(int size) {
		return new UploadUserLogResponse[size];
	}
}
