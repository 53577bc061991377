/*
 * Rebuilds a BeautifulListInfo from a Parcel, reading fields in exactly the order writeToParcel
 * wrote them, and makes typed arrays for Parcel's array helpers.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class BeautifulListInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The raw Creator interface declares Object[], but the array returned here really is a
		// BeautifulListInfo[].
		return newBeautifulListInfoArray(size);
	}
	
	
	public BeautifulListInfo[] newBeautifulListInfoArray(int size) {
		return new BeautifulListInfo[size];
	}
	
	
	public BeautifulListInfo readFromParcel(Parcel source) {
		BeautifulListInfo beautifulListInfo = new BeautifulListInfo();
		// readList appends into the list the new object already allocated, so the result starts
		// empty and gains the parceled pictures in their original order.
		source.readList(beautifulListInfo.beautifulList, PicProtocol.class.getClassLoader());
		beautifulListInfo.totalNum = (Integer) source.readValue(int.class.getClassLoader());
		beautifulListInfo.rn = (Integer) source.readValue(int.class.getClassLoader());
		return beautifulListInfo;
	}

}
