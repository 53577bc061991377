/*
 * Rebuilds a SongProtocol from a Parcel, reading four strings and an integer duration in a fixed
 * order; the untyped Creator callbacks forward to typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

final class SongProtocolCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SongProtocol readFromParcel(Parcel source) {
		SongProtocol song = new SongProtocol();
		// The four strings must be read in write order; a mismatch would shuffle them without any
		// error.
		song.mid = (String) source.readValue(String.class.getClassLoader());
		song.songName = (String) source.readValue(String.class.getClassLoader());
		song.artist = (String) source.readValue(String.class.getClassLoader());
		song.album = (String) source.readValue(String.class.getClassLoader());
		song.duration = (Integer) source.readValue(int.class.getClassLoader());

		return song;
	}

	public SongProtocol[] createArray(int size) {
		return new SongProtocol[size];
	}
}
