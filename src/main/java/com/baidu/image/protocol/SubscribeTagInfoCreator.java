/*
 * Rebuilds a SubscribeTagInfo from a Parcel using the same six-value layout as
 * SubScriptProtocolCreator: five strings, with picture URL before tag id, then an Integer
 * subscription flag.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscribeTagInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SubscribeTagInfo readFromParcel(Parcel source) {
		SubscribeTagInfo protocol = new SubscribeTagInfo();

		// The picture and user counts are kept as strings. Nothing here converts them to numbers,
		// so callers get the text exactly as it was written.
		protocol.picNum = (String) source.readValue(String.class.getClassLoader());
		protocol.userNum = (String) source.readValue(String.class.getClassLoader());
		protocol.picUrl = (String) source.readValue(String.class.getClassLoader());
		protocol.tagId = (String) source.readValue(String.class.getClassLoader());
		protocol.tagName = (String) source.readValue(String.class.getClassLoader());
		protocol.isSubscribed = (Integer) source.readValue(int.class.getClassLoader());

		return protocol;
	}

	public SubscribeTagInfo[] createArray(int size) {
		return new SubscribeTagInfo[size];
	}
}
