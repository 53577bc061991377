/*
 * Rebuilds a Data object from a Parcel, reading one integer follow count; the untyped Creator
 * callbacks forward to typed helpers.
 */
package com.baidu.image.protocol.indexfollownotice;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexFollowNoticeDataCreator implements Parcelable.Creator {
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
		// Primitive int has no class loader, so null is passed.
		data.newFollowNum = (Integer) source
				.readValue(int.class.getClassLoader());

		return data;
	}

	public Data[] createArray(int size) {
		return new Data[size];
	}
}
