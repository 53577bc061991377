/*
 * Rebuilds AdShowRequest objects from an Android Parcel as their Parcelable.Creator. The framework
 * calls createFromParcel and newArray, which hand off to the typed reader and array factory below.
 */
package com.baidu.image.protocol.ad;

import android.os.Parcel;
import android.os.Parcelable;

final class AdShowRequestCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readAdShowRequest(in);
	}

	public Object[] newArray(int size) {
		return newAdShowRequestArray(size);
	}

	public AdShowRequest readAdShowRequest(Parcel in) {
		AdShowRequest object = new AdShowRequest();
		// Each readValue consumes the next entry, so uid, postBack and posReal must be read in the
		// order they were written.
		object.uid = (String) in.readValue(String.class.getClassLoader());
		object.postBack = (String) in.readValue(String.class.getClassLoader());
		object.posReal = (Integer) in.readValue(int.class.getClassLoader());
		return object;
	}

	public AdShowRequest[] newAdShowRequestArray(int size) {
		return new AdShowRequest[size];
	}
}
