/*
 * Restores the music Data from a Parcel: three scalar values first, then the song list and tag
 * list, each read through readList in that order.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.TagProtocol;

final class MusicDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public Data readFromParcel(Parcel source) {
		Data data = new Data();
		data.total = (Integer) source
				.readValue(int.class.getClassLoader());
		data.tagName = (String) source
				.readValue(String.class.getClassLoader());
		data.isNeedNext = (Integer) source.readValue(int.class.getClassLoader());
		// readList appends into the list already held by the field, using SongProtocol's loader to
		// rebuild the entries.
		source.readList(data.musicList, SongProtocol.class.getClassLoader());
		source.readList(data.tagList, TagProtocol.class.getClassLoader());

		return data;
	}

	public Data[] createArray(int size) {
		return new Data[size];
	}
}
