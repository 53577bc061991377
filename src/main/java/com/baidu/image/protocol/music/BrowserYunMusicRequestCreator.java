/*
 * Restores a BrowserYunMusicRequest from a Parcel, reading the tag string and then the pn integer;
 * createFromParcel and newArray forward to typed helpers.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserYunMusicRequestCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BrowserYunMusicRequest readFromParcel(Parcel source) {
		BrowserYunMusicRequest request = new BrowserYunMusicRequest();

		request.tag = (String) source.readValue(String.class.getClassLoader());
		// Read second, after tag, to match the order the values were written.
		request.pn = (Integer) source.readValue(int.class.getClassLoader());

		return request;
	}

	public BrowserYunMusicRequest[] createArray(int size) {
		return new BrowserYunMusicRequest[size];
	}
}
