/*
 * Rebuilds a TagProtocol from a Parcel. Its only field, word, is one string, and the Creator
 * overrides just forward to the typed helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class TagProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public TagProtocol readFromParcel(Parcel source) {
		TagProtocol response = new TagProtocol();
		response.word = (String) source.readValue(String.class.getClassLoader());
		return response;
	}

	/**
	 * Returns an array of the requested length, with every slot null.
	 */
	public TagProtocol[] createArray(int size) {
		return new TagProtocol[size];
	}

}
