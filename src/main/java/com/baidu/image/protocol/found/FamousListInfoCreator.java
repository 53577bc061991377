/*
 * Rebuilds FamousListInfo from a Parcel in its writeToParcel order and creates typed arrays.
 * TopListCreator reaches this class through FamousListInfo.CREATOR.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class FamousListInfoCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFamousListInfoFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createFamousListInfoArray(size);
	}

    public FamousListInfo readFamousListInfoFromParcel(Parcel in) {
    	FamousListInfo famousListInfo = new FamousListInfo();
    	in.readList(famousListInfo.famousList, UserInfoProtocol.class.getClassLoader());
    	// totalNum and rn come after the whole list, so readList must consume exactly the entries
    	// writeList produced before these reads run.
    	famousListInfo.totalNum = (Integer)in.readValue(int.class.getClassLoader());
    	famousListInfo.rn = (Integer)in.readValue(int.class.getClassLoader());
        return famousListInfo;
    }

    public FamousListInfo[] createFamousListInfoArray(int size) {
        return new FamousListInfo[size] ;
    }

}
