/*
 * Rebuilds found Data from a Parcel in the order Data.writeToParcel uses, and creates typed Data
 * arrays. This class serves as that Data's CREATOR.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;

final class FoundDataCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFoundDataFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createFoundDataArray(size);
	}

    public Data readFoundDataFromParcel(Parcel in) {
    	Data foundData = new Data();
    	in.readList(foundData.activities, ActiveProtocol.class.getClassLoader());
    	foundData.vipTotalNum = (Integer)in.readValue(int.class.getClassLoader());
    	foundData.vipRn = (Integer)in.readValue(int.class.getClassLoader());
    	// VipList's class loader lets readList locate the VipList class for each element. The
    	// elements are appended to the field's initial list.
    	in.readList(foundData.vipList, VipList.class.getClassLoader());
    	// readValue hands the nested TopList to its CREATOR, TopListCreator, which reads the three
    	// list infos in turn.
    	foundData.topList = (TopList)in.readValue(TopList.class.getClassLoader());
        return foundData;
    }

    public Data[] createFoundDataArray(int size) {
        return new Data[size] ;
    }

}
