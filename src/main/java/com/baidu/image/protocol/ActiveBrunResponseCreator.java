/*
 * Rebuilds an ActiveBrunResponse from a Parcel by reading its code, message and nested Data
 * payload in a fixed order. The two interface methods only forward to the typed helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class ActiveBrunResponseCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public ActiveBrunResponse readFromParcel(Parcel source) {
		ActiveBrunResponse response = new ActiveBrunResponse();

		response.code = (Integer) source.readValue(int.class.getClassLoader());
		response.msg = (String) source.readValue(String.class.getClassLoader());
		// Data is read with the class loader that loaded Data, so readValue can reconstruct the
		// nested payload.
		response.data = (Data) source.readValue(Data.class.getClassLoader());

		return response;
	}

	public ActiveBrunResponse[] createArray(int size) {
		return new ActiveBrunResponse[size];
	}
}
