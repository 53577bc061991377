/*
 * Rebuilds a ChoiceProtocol from a Parcel: first a list of PicProtocol entries, then a
 * ChoiceTagProtocol, two count strings, a cover picture and an ActiveProtocol. Each nested object
 * is loaded through its own class's loader.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public ChoiceProtocol readFromParcel(Parcel source) {
		ChoiceProtocol info = new ChoiceProtocol();

		// The picture list comes first and is appended into the existing picList, so that field
		// must already hold a list.
		source.readList(info.picList, PicProtocol.class.getClassLoader());

		info.choice = (ChoiceTagProtocol) source.readValue(ChoiceTagProtocol.class.getClassLoader());
		info.totalNum = (String) source.readValue(String.class.getClassLoader());
		info.picNum = (String) source.readValue(String.class.getClassLoader());
		info.coverPic = (CoverPictureProtocol) source.readValue(CoverPictureProtocol.class.getClassLoader());
		info.activity = (ActiveProtocol) source.readValue(ActiveProtocol.class.getClassLoader());

		return info;
	}

	public ChoiceProtocol[] createArray(int size) {
		return new ChoiceProtocol[size];
	}

}
