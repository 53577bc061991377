/*
 * Rebuilds a ContactInfoResponse from a parcel as three tagged values read in turn: code, msg and
 * the Data payload.
 */
package com.baidu.image.protocol.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactInfoResponseCreator implements Parcelable.Creator {
    public ContactInfoResponse readFromParcel(Parcel _aParcel) {
        ContactInfoResponse _aContactInfoResponse = new ContactInfoResponse();
        // int.class.getClassLoader() returns null, which does no harm here since a boxed Integer
        // needs no loader to be read.
        _aContactInfoResponse.code = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aContactInfoResponse.msg = (String) _aParcel.readValue(String.class.getClassLoader());
        // readValue reads the stored class name and uses that class's CREATOR, here
        // ContactInfoDataCreator, so the loader must see contactinfo.Data.
        _aContactInfoResponse.data = (Data) _aParcel.readValue(Data.class.getClassLoader());
        return _aContactInfoResponse;
    }

    public ContactInfoResponse[] createArray(int _aSize) {
        return new ContactInfoResponse[_aSize];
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
