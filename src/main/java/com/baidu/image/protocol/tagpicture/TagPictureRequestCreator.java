/*
 * Rebuilds TagPictureRequest from a Parcel by reading one tagged string into its text field, and
 * makes typed arrays for the framework.
 */
package com.baidu.image.protocol.tagpicture;

import android.os.Parcel;
import android.os.Parcelable;

final class TagPictureRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public TagPictureRequest readFromParcel(Parcel parcel) {
		TagPictureRequest r = new TagPictureRequest();
		// A null text comes back as null, since readValue reads the type tag first.
		r.text = (String) parcel.readValue(String.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public TagPictureRequest[] createArray(int param) {
		return new TagPictureRequest[param];
	}
}
