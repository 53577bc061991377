/*
 * Restores an AlbumProtocol from a Parcel by reading scalar fields, a nested UserInfoProtocol and
 * two lists, interleaved in one fixed sequence. The Creator methods only forward to the typed
 * helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public AlbumProtocol readFromParcel(Parcel source) {
		AlbumProtocol response = new AlbumProtocol();

		response.albumId = (String) source.readValue(String.class.getClassLoader());
		response.desc = (String) source.readValue(String.class.getClassLoader());
		response.userInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
		response.location = (String) source.readValue(String.class.getClassLoader());

		// readList appends the tags to the list the object already holds rather than assigning a
		// new one, so tagList must already refer to a list when this runs.
		source.readList(response.tagList, TagProtocol.class.getClassLoader());

		response.likeNum = (Integer) source.readValue(int.class.getClassLoader());
		response.setBrowseNum = (Integer) source.readValue(int.class.getClassLoader());
		response.setCommentNum = (Integer) source.readValue(int.class.getClassLoader());
		response.isSetOriginal = (Integer) source.readValue(int.class.getClassLoader());

		// In the stream, the picture list sits between the counters and setNum. Reading it at any
		// other point would misalign every value that follows.
		source.readList(response.objList, PicProtocol.class.getClassLoader());

		response.setNum = (Integer) source.readValue(int.class.getClassLoader());
		response.isSetLike = (Integer) source.readValue(int.class.getClassLoader());
		response.time = (String) source.readValue(String.class.getClassLoader());

		return response;
	}

	public AlbumProtocol[] createArray(int size) {
		return new AlbumProtocol[size];
	}

}
