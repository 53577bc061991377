/*
 * Rebuilds a SubScriptProtocol from a Parcel: five strings (picture count, user count, picture
 * URL, tag id and tag name), then an Integer subscription flag. The counts travel as strings.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class SubScriptProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SubScriptProtocol readFromParcel(Parcel source) {
		SubScriptProtocol protocol = new SubScriptProtocol();

		protocol.picNum = (String) source.readValue(String.class.getClassLoader());
		protocol.userNum = (String) source.readValue(String.class.getClassLoader());
		protocol.picUrl = (String) source.readValue(String.class.getClassLoader());
		protocol.tagId = (String) source.readValue(String.class.getClassLoader());
		protocol.tagName = (String) source.readValue(String.class.getClassLoader());
		// This is the only Integer, so it must stay last to match the write order. Read any
		// earlier, its cast would meet a string and throw.
		protocol.isSubscribed = (Integer) source.readValue(int.class.getClassLoader());

		return protocol;
	}

	public SubScriptProtocol[] createArray(int size) {
		return new SubScriptProtocol[size];
	}
}
