/*
 * Restores a HotsearchListInfo from a Parcel and makes typed arrays of it.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotSearch;

final class HotsearchListInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The array returned really is a HotsearchListInfo[].
		return newHotsearchListInfoArray(size);
	}
	
	
	public HotsearchListInfo[] newHotsearchListInfoArray(int size) {
		return new HotsearchListInfo[size];
	}
	
	
	public HotsearchListInfo readFromParcel(Parcel source) {
		HotsearchListInfo hotsearchListInfo = new HotsearchListInfo();
		// Appends into the freshly allocated list using HotSearch's class loader, and comes first
		// because the writer puts the list before the two ints.
		source.readList(hotsearchListInfo.hotsearchList, HotSearch.class.getClassLoader());
		hotsearchListInfo.totalNum = (Integer) source.readValue(int.class.getClassLoader());
		hotsearchListInfo.rn = (Integer) source.readValue(int.class.getClassLoader());
		return hotsearchListInfo;
	}

}
