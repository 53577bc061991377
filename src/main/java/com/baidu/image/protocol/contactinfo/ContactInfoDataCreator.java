/*
 * Rebuilds contact-info Data objects from a parcel for Data.CREATOR; the raw Creator methods
 * delegate to typed versions that return Data.
 */
package com.baidu.image.protocol.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class ContactInfoDataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel _aParcel) {
        Data _aData = new Data();
        // Appends into the list the new Data already holds, which starts empty, so the result has
        // exactly the parcel's entries.
        _aParcel.readList(_aData.userList, UserInfoProtocol.class.getClassLoader());
        return _aData;
    }

    public Data[] createArray(int _aSize) {
        return new Data[_aSize];
    }

    @Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }

    @Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }
}
