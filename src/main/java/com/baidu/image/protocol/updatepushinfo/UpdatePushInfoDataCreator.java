/*
 * Recreates a pushinfo Data to match its empty writeToParcel. The untyped Creator methods forward
 * to the typed helpers.
 */
package com.baidu.image.protocol.updatepushinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdatePushInfoDataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel in) {
        // Nothing is read, so the parcel position stays where the next value starts.
        Data res = new Data();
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
