/*
 * Rebuilds an updatemobile Data from a Parcel by reading one mobile string. The raw
 * Parcelable.Creator methods forward to the typed readFromParcel and createArray helpers.
 */
package com.baidu.image.protocol.updatemobile;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateMobileDataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel in) {
        Data res = new Data();
        // If a null was written in this slot, it comes back as null, leaving mobile null.
        res.mobile = (String)in.readValue(String.class
                .getClassLoader());
        return res;
    }

    public Data[] createArray(int size) {
        return new Data[size];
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
