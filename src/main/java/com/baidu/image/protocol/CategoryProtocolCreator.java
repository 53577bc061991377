/*
 * Rebuilds a CategoryProtocol from a Parcel by reading five strings in order. The thumbnail sizes
 * and the search count stay as text.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public CategoryProtocol readFromParcel(Parcel source) {
		CategoryProtocol cateInfo = new CategoryProtocol();

		// Each readValue consumes the next entry. Because all five are strings, swapping two of
		// these lines would silently swap their values instead of failing a cast.
		cateInfo.tagName = (String) source.readValue(String.class.getClassLoader());
		cateInfo.thumbnailUrl = (String) source.readValue(String.class.getClassLoader());
		cateInfo.thumbnailWidth = (String) source.readValue(String.class.getClassLoader());
		cateInfo.thumbnailHeight = (String) source.readValue(String.class.getClassLoader());
		cateInfo.tagSearchNum = (String) source.readValue(String.class.getClassLoader());

		return cateInfo;
	}

	public CategoryProtocol[] createArray(int size) {
		return new CategoryProtocol[size];
	}

}
