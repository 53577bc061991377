/*
 * Rebuilds a TermProtocol from a Parcel; its one field, word, is read as a single string value.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class TermProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public TermProtocol readFromParcel(Parcel source) {
		TermProtocol response = new TermProtocol();
		// If the next entry in the Parcel is neither a String nor null, this cast throws
		// ClassCastException.
		response.word = (String) source.readValue(String.class.getClassLoader());
		return response;
	}

	public TermProtocol[] createArray(int size) {
		return new TermProtocol[size];
	}

}
