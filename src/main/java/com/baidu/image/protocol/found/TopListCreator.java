/*
 * Rebuilds a TopList from a Parcel by reading its three nested infos in write order, and creates
 * typed TopList arrays.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

final class TopListCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readTopListFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createTopListArray(size);
	}

    public TopList readTopListFromParcel(Parcel in) {
    	TopList topList = new TopList();
    	// Each readValue uses the target class's loader, so the named class and its CREATOR can be
    	// found. A null entry yields null.
    	topList.famousListInfo = (FamousListInfo)in.readValue(FamousListInfo.class.getClassLoader());
    	topList.beautifulListInfo = (BeautifulListInfo)in.readValue(BeautifulListInfo.class.getClassLoader());
    	topList.hotsearchListInfo = (HotsearchListInfo)in.readValue(HotsearchListInfo.class.getClassLoader());
        return topList;
    }

    public TopList[] createTopListArray(int size) {
        return new TopList[size] ;
    }

}
