/*
 * Parcelable.Creator for BrowseOperativeRequest: createFromParcel reads a single uid string into a
 * new instance, and newArray builds a typed array of the requested size.
 */
package com.baidu.image.protocol.browseOperative;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseOperativeRequestCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return readBrowseOperativeRequest(in);
	}

	public Object[] newArray(int size) {
		return newBrowseOperativeRequestArray(size);
	}

	public BrowseOperativeRequest readBrowseOperativeRequest(Parcel in) {
		BrowseOperativeRequest object = new BrowseOperativeRequest();
		object.uid = (String) in.readValue(String.class.getClassLoader());
		return object;
	}

	/**
	 * Lets the framework allocate a BrowseOperativeRequest[] rather than an Object[] when
	 * unparcelling arrays.
	 */
	public BrowseOperativeRequest[] newBrowseOperativeRequestArray(int size) {
		return new BrowseOperativeRequest[size];
	}
}
