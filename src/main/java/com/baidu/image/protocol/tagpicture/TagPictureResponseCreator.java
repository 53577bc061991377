/*
 * Rebuilds TagPictureResponse from a Parcel as code, msg and the nested tagpicture Data, read in
 * that order, and makes typed arrays.
 */
package com.baidu.image.protocol.tagpicture;

import android.os.Parcel;
import android.os.Parcelable;

final class TagPictureResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	public TagPictureResponse readFromParcel(Parcel parcel) {
		TagPictureResponse r = new TagPictureResponse();
		// int.class has no class loader, so null is passed; readValue returns the entry as a boxed
		// Integer, hence the cast.
		r.code = (Integer) parcel.readValue(int.class.getClassLoader());
		r.msg = (String) parcel.readValue(String.class.getClassLoader());
		r.data = (Data) parcel.readValue(Data.class.getClassLoader());
		return r;
	}

	@Override
	public Object[] newArray(int param) {
		return createArray(param);
	}

	public TagPictureResponse[] createArray(int param) {
		return new TagPictureResponse[param];
	}
}
