/*
 * Rebuilds BeautifulListInfo from a Parcel, mirroring its writeToParcel order, and creates typed
 * arrays. It backs BeautifulListInfo.CREATOR, which is how TopListCreator's readValue reaches it.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class BeautifulListInfoCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readBeautifulListInfoFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createBeautifulListInfoArray(size);
	}

    public BeautifulListInfo readBeautifulListInfoFromParcel(Parcel in) {
    	BeautifulListInfo beautifulListInfo = new BeautifulListInfo();
    	// readList appends to the field's ArrayList. PicProtocol's class loader is passed so each
    	// element's class can be found.
    	in.readList(beautifulListInfo.beautifulList, PicProtocol.class.getClassLoader());
    	beautifulListInfo.totalNum = (Integer)in.readValue(int.class.getClassLoader());
    	beautifulListInfo.rn = (Integer)in.readValue(int.class.getClassLoader());
        return beautifulListInfo;
    }

    public BeautifulListInfo[] createBeautifulListInfoArray(int size) {
        return new BeautifulListInfo[size] ;
    }

}
