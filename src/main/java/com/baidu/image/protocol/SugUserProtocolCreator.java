/*
 * Rebuilds a SugUserProtocol from a Parcel: a nested UserInfoProtocol followed by a list of
 * PicProtocol entries.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class SugUserProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SugUserProtocol readFromParcel(Parcel source) {
		SugUserProtocol response = new SugUserProtocol();
		response.userInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
		// The pictures are appended into the picInfo list the object already holds, so that field
		// must be initialised before this read.
		source.readList(response.picInfo, PicProtocol.class.getClassLoader());
		return response;
	}

	public SugUserProtocol[] createArray(int size) {
		return new SugUserProtocol[size];
	}

}
