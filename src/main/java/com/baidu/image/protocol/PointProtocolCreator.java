/*
 * Recreates PointProtocol values from a Parcel, with the untyped Creator methods delegating to
 * typed helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class PointProtocolCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return parseFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public PointProtocol parseFromParcel(Parcel in) {
		PointProtocol value = new PointProtocol();
		// The Parcel must hold x before y, in the order they were written.
		value.x = (Integer) in.readValue(int.class.getClassLoader());
		value.y = (Integer) in.readValue(int.class.getClassLoader());
		return value;
	}

	public PointProtocol[] createArray(int size) {
		return new PointProtocol[size];
	}
}
