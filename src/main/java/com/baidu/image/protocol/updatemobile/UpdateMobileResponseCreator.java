/*
 * Reads an UpdateMobileResponse back from a Parcel as three values in fixed order: code, msg, then
 * a nested Data. The untyped Creator methods hand off to readFromParcel and createArray.
 */
package com.baidu.image.protocol.updatemobile;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateMobileResponseCreator implements Parcelable.Creator {
    public UpdateMobileResponse readFromParcel(Parcel in) {
        UpdateMobileResponse res = new UpdateMobileResponse();
        res.code = (Integer)in.readValue(Integer.class.getClassLoader());
        res.msg = (String)in.readValue(String.class.getClassLoader());
        // Passing Data's class loader lets the Parcel find the nested value's class when reading
        // it.
        res.data = (Data)in.readValue(Data.class.getClassLoader());
        return res;
    }

    public UpdateMobileResponse[] createArray(int size) {
        return new UpdateMobileResponse[size];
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
