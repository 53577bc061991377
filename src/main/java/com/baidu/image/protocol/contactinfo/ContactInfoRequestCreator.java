/*
 * Rebuilds a ContactInfoRequest from a parcel and makes typed arrays of it; createFromParcel and
 * newArray only forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactInfoRequestCreator implements Parcelable.Creator {
    public ContactInfoRequest readFromParcel(Parcel _aParcel) {
        ContactInfoRequest _aContactInfoRequest = new ContactInfoRequest();
        // Reads uid then contactlist, the order writeToParcel writes them; swapping these two
        // lines would swap the two strings on the receiving side.
        _aContactInfoRequest.uid = (String) _aParcel.readValue(String.class.getClassLoader());
        _aContactInfoRequest.contactlist = (String) _aParcel.readValue(String.class.getClassLoader());
        return _aContactInfoRequest;
    }

    public ContactInfoRequest[] createArray(int _aSize) {
        return new ContactInfoRequest[_aSize];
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
