/*
 * Rebuilds a StickerFace from a Parcel by reading six strings in order: name, picture id, width,
 * height, picture URL and thumbnail URL. Width and height stay as text.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerFaceCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public StickerFace readFromParcel(Parcel source) {
		StickerFace response = new StickerFace();

		// All six reads are strings, so a reordering would not fail a cast; the values would just
		// land in the wrong fields.
		response.name = (String) source.readValue(String.class.getClassLoader());
		response.picId = (String) source.readValue(String.class.getClassLoader());
		response.width = (String) source.readValue(String.class.getClassLoader());
		response.height = (String) source.readValue(String.class.getClassLoader());
		response.picUrl = (String) source.readValue(String.class.getClassLoader());
		response.thumbUrl = (String) source.readValue(String.class.getClassLoader());
		
		return response;
	}

	public StickerFace[] createArray(int size) {
		return new StickerFace[size];
	}

}
