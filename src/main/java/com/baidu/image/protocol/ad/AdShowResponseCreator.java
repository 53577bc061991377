/*
 * Reads an AdShowResponse, a code and a message, back out of a Parcel. The Parcelable.Creator
 * methods pass straight through to the typed helpers.
 */
package com.baidu.image.protocol.ad;

import android.os.Parcel;
import android.os.Parcelable;

final class AdShowResponseCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readAdShowResponse(in);
	}

	public Object[] newArray(int size) {
		return newAdShowResponseArray(size);
	}

	public AdShowResponse readAdShowResponse(Parcel in) {
		AdShowResponse object = new AdShowResponse();
		// The loader only matters for Parcelable or Serializable values, so an Integer is decoded
		// without it.
		object.code = (Integer) in.readValue(int.class.getClassLoader());
		object.msg = (String) in.readValue(String.class.getClassLoader());
		return object;
	}

	public AdShowResponse[] newAdShowResponseArray(int size) {
		return new AdShowResponse[size];
	}
}
