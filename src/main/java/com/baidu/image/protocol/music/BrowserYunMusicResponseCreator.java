/*
 * Rebuilds a BrowserYunMusicResponse from a Parcel by reading code, message and the nested music
 * Data in turn, with the raw Creator callbacks delegating to typed methods.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserYunMusicResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BrowserYunMusicResponse readFromParcel(Parcel source) {
		BrowserYunMusicResponse response = new BrowserYunMusicResponse();

		response.code = (Integer) source.readValue(int.class.getClassLoader());
		response.msg = (String) source
				.readValue(String.class.getClassLoader());
		// Uses Data's class loader so readValue can find the nested Parcelable's creator.
		response.data= (Data) source.readValue(Data.class.getClassLoader());

		return response;
	}

	public BrowserYunMusicResponse[] createArray(int size) {
		return new BrowserYunMusicResponse[size];
	}
}
