/*
 * Restores an UploadAddressResponse from a Parcel as code, msg and an untyped data value, in that
 * order. The untyped Creator overrides forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.uploadaddress;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadAddressResponseCreator implements Parcelable.Creator {
    public UploadAddressResponse readFromParcel(Parcel in) {
        UploadAddressResponse res = new UploadAddressResponse();
        res.code = (Integer)in.readValue(Integer.class.getClassLoader());
        res.msg = (String)in.readValue(String.class.getClassLoader());
        // data is kept as a plain Object, so whatever type was written comes back without a cast.
        res.data = in.readValue(Object.class.getClassLoader());
        return res;
    }

    public UploadAddressResponse[] createArray(int size) {
        return new UploadAddressResponse[size];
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
