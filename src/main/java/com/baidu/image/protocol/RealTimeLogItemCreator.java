/*
 * Rebuilds RealTimeLogItem objects from a Parcel; the untyped Creator methods delegate to typed
 * helpers that read fields and allocate arrays.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class RealTimeLogItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return parseFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public RealTimeLogItem parseFromParcel(Parcel in) 
	{
		RealTimeLogItem realTimeLogItem = new RealTimeLogItem();
		// Reads pid, guid, mediaType, then pos; each readValue consumes the next value, so this
		// order must match the write order.
		realTimeLogItem.pid = (String) in.readValue(String.class.getClassLoader());
		realTimeLogItem.guid = (String) in.readValue(String.class.getClassLoader());
		realTimeLogItem.mediaType = (Integer) in.readValue(int.class.getClassLoader());
		realTimeLogItem.pos = (Integer) in.readValue(int.class.getClassLoader());
		return realTimeLogItem;
	}

	public RealTimeLogItem[] createArray(int size) {
		return new RealTimeLogItem[size];
	}

}
