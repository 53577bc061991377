/*
 * Rebuilds a StickerFaceChange from a Parcel. It reads the name, type and mode, then a description
 * and faceId, then a list of tag strings, and finally the picUrl, picMd5 and ptsUrl strings.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerFaceChangeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public StickerFaceChange readFromParcel(Parcel source) {
		StickerFaceChange response = new StickerFaceChange();

		response.name = (String) source.readValue(String.class.getClassLoader());
		response.type = (Integer) source.readValue(int.class.getClassLoader());
		response.mode = (Integer) source.readValue(int.class.getClassLoader());
		response.desc = (String) source.readValue(String.class.getClassLoader());
		response.faceId = (Integer) source.readValue(int.class.getClassLoader());

		// readList adds the tag strings to the list already held in tag rather than replacing it.
		// That field must already hold a list, and any entries it starts with stay ahead of the
		// ones read.
		source.readList(response.tag, String.class.getClassLoader());

		response.picUrl = (String) source.readValue(String.class.getClassLoader());
		response.picMd5 = (String) source.readValue(String.class.getClassLoader());
		response.ptsUrl = (String) source.readValue(String.class.getClassLoader());
		
		return response;
	}

	public StickerFaceChange[] createArray(int size) {
		return new StickerFaceChange[size];
	}

}
