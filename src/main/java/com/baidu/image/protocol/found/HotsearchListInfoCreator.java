/*
 * Rebuilds HotsearchListInfo from a Parcel, mirroring its writeToParcel order, and creates typed
 * arrays. TopListCreator reaches it through HotsearchListInfo.CREATOR.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotSearch;

final class HotsearchListInfoCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readHotsearchListInfoFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createHotsearchListInfoArray(size);
	}

    public HotsearchListInfo readHotsearchListInfoFromParcel(Parcel in) {
    	HotsearchListInfo hotsearchListInfo = new HotsearchListInfo();
    	// HotSearch's class loader is passed so readList can resolve each element's class. The
    	// elements are appended to the existing list.
    	in.readList(hotsearchListInfo.hotsearchList, HotSearch.class.getClassLoader());
    	hotsearchListInfo.totalNum = (Integer)in.readValue(int.class.getClassLoader());
    	// rn is the last entry written, so it is read last. If it were moved ahead of totalNum,
    	// the two counts would swap silently.
    	hotsearchListInfo.rn = (Integer)in.readValue(int.class.getClassLoader());
        return hotsearchListInfo;
    }

    public HotsearchListInfo[] createHotsearchListInfoArray(int size) {
        return new HotsearchListInfo[size] ;
    }

}
