/*
 * Rebuilds a VipList by reading userInfo and then picInfo from a Parcel, matching
 * VipList.writeToParcel. createFromParcel and newArray delegate to the typed methods.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class SubsidiaryVipListCreator implements Parcelable.Creator {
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
        // userInfo is read first because VipList.writeToParcel writes it first.
        aVipList.userInfo = ((UserInfoProtocol) _aParcel.readValue((UserInfoProtocol.class.getClassLoader())));
        // Fills the list already created by VipList's field initializer.
        _aParcel.readList(aVipList.picInfo, (PicProtocol.class.getClassLoader()));
        return aVipList;
    }

    public VipList[] createArray(int _aSize) {
        return new VipList[_aSize];
    }

}
