/*
 * Rebuilds an UploadAddressRequest from a Parcel by reading uid, then phoneNum, then the friends
 * list, in that fixed order. The raw Creator methods forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.uploadaddress;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadAddressRequestCreator implements Parcelable.Creator {
    public UploadAddressRequest readFromParcel(Parcel in) {
        UploadAddressRequest res = new UploadAddressRequest();
        res.uid = (String)in.readValue(String.class.getClassLoader());
        res.phoneNum = (String)in.readValue(String.class.getClassLoader());
        // readList appends into the existing friends list instead of returning a new one, so that
        // field must already be non-null here.
        in.readList(res.friends, String.class.getClassLoader());
        return res;
    }

    public UploadAddressRequest[] createArray(int size) {
        return new UploadAddressRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
