/*
 * Restores a foundvip Data from a Parcel and makes typed arrays of it.
 */
package com.baidu.image.protocol.foundvip;

import android.os.Parcel;
import android.os.Parcelable;

final class FoundVipDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFoundVipDataArray(size);
	}
	
	
	public Data[] newFoundVipDataArray(int size) {
		return new Data[size];
	}
	
	
	public Data readFromParcel(Parcel source) {
		Data foundVipData = new Data();
		foundVipData.vipTotalNum = (Integer) source.readValue(int.class.getClassLoader());
		foundVipData.vipRn = (Integer) source.readValue(int.class.getClassLoader());
		// Read after the two ints, matching Data.writeToParcel; each element is rebuilt through
		// VipList's CREATOR using VipList's loader.
		source.readList(foundVipData.vipList, VipList.class.getClassLoader());
		return foundVipData;
	}

}
