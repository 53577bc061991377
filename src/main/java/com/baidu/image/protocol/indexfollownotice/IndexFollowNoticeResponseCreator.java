/*
 * Restores an IndexFollowNoticeResponse from a Parcel, reading code, message and nested Data in a
 * fixed order; the raw Creator callbacks delegate to typed helpers.
 */
package com.baidu.image.protocol.indexfollownotice;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexFollowNoticeResponseCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public IndexFollowNoticeResponse readFromParcel(Parcel source) {
		IndexFollowNoticeResponse response = new IndexFollowNoticeResponse();

		response.code = (Integer) source.readValue(int.class.getClassLoader());
		response.msg = (String) source
				.readValue(String.class.getClassLoader());
		// The nested Data is read with its own class loader so readValue can locate its Parcelable
		// creator.
		response.data = (Data) source.readValue(Data.class.getClassLoader());

		return response;
	}

	public IndexFollowNoticeResponse[] createArray(int size) {
		return new IndexFollowNoticeResponse[size];
	}
}
