/*
 * Rebuilds a BestPic from a Parcel by reading five strings in a fixed order. The thumbnail width
 * and height are carried as strings, not numbers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class BestPicCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BestPic readFromParcel(Parcel source) {
		BestPic response = new BestPic();

		// The order must match how the values were written: tag name, thumbnail URL, query, width,
		// height. The Parcel has no field names to correct a mismatch.
		response.tagName = (String) source.readValue(String.class.getClassLoader());
		response.thumbnailUrl = (String) source.readValue(String.class.getClassLoader());
		response.query = (String) source.readValue(String.class.getClassLoader());
		response.thumbnailWidth = (String) source.readValue(String.class.getClassLoader());
		response.thumbnailHeight = (String) source.readValue(String.class.getClassLoader());
		return response;
	}

	public BestPic[] createArray(int size) {
		return new BestPic[size];
	}

}
