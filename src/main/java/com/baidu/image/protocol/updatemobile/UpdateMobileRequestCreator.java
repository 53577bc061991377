/*
 * Restores an UpdateMobileRequest from a Parcel, filling only its uid. createFromParcel and
 * newArray delegate to the typed readFromParcel and createArray, so the helpers work with the
 * concrete class.
 */
package com.baidu.image.protocol.updatemobile;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateMobileRequestCreator implements Parcelable.Creator {
    public UpdateMobileRequest readFromParcel(Parcel in) {
        UpdateMobileRequest res = new UpdateMobileRequest();
        // The cast expects this slot to hold a String or null.
        res.uid = (String)in.readValue(String.class.getClassLoader());
        return res;
    }

    public UpdateMobileRequest[] createArray(int size) {
        return new UpdateMobileRequest[size];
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
