/*
 * Rebuilds a SubscribeTagProtocol from a Parcel as five strings followed by an Integer
 * subscription flag.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscribeTagProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SubscribeTagProtocol readFromParcel(Parcel source) {
		SubscribeTagProtocol protocol = new SubscribeTagProtocol();

		protocol.picNum = (String) source.readValue(String.class.getClassLoader());
		protocol.userNum = (String) source.readValue(String.class.getClassLoader());
		// Unlike the two similar subscription creators in this package, this one reads tag id
		// before picture URL. Both are strings, so copying the field order from those creators
		// would swap these values without any error.
		protocol.tagId = (String) source.readValue(String.class.getClassLoader());
		protocol.picUrl = (String) source.readValue(String.class.getClassLoader());
		protocol.tagName = (String) source.readValue(String.class.getClassLoader());
		protocol.isSubscribed = (Integer) source.readValue(int.class.getClassLoader());

		return protocol;
	}

	public SubscribeTagProtocol[] createArray(int size) {
		return new SubscribeTagProtocol[size];
	}
}
