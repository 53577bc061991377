/*
 * Recreates an UpdateUserInfoRequest without reading from the Parcel, to match its empty
 * writeToParcel. createFromParcel and newArray forward to the typed helpers.
 */
package com.baidu.image.protocol.updateuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateUserInfoRequestCreator implements Parcelable.Creator {
    public UpdateUserInfoRequest readFromParcel(Parcel in) {
        // Reading nothing leaves the parcel position where the next value starts.
        UpdateUserInfoRequest res = new UpdateUserInfoRequest();
        return res;
    }

    public UpdateUserInfoRequest[] createArray(int size) {
        return new UpdateUserInfoRequest[size];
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
