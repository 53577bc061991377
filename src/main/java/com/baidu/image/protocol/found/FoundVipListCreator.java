/*
 * Rebuilds a VipList from a Parcel by reading userInfo, recomDesc and the picInfo list, in that
 * order. The generic Parcelable.Creator methods only delegate to the typed readFromParcel and
 * createArray.
 */
package com.baidu.image.protocol.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class FoundVipListCreator implements Parcelable.Creator {
	@Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }
	
	@Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }

    public VipList readFromParcel(Parcel _aParcel) {
        VipList aVipList = new VipList();
        // Reads must follow the order in which the matching writeToParcel wrote the fields, since
        // Parcel values carry no field names.
        aVipList.userInfo = ((UserInfoProtocol) _aParcel.readValue((UserInfoProtocol.class.getClassLoader())));
        aVipList.recomDesc = ((String) _aParcel.readValue((String.class.getClassLoader())));
        // readList adds entries into the list object already held in picInfo rather than assigning
        // a new one, so that field must be non-null here.
        _aParcel.readList(aVipList.picInfo, (PicProtocol.class.getClassLoader()));
        return aVipList;
    }

    public VipList[] createArray(int _aSize) {
        return new VipList[_aSize];
    }
}
