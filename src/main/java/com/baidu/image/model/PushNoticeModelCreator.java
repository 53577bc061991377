/*
 * Parcelable creator that rebuilds a PushNoticeModel by passing the whole parcel to its Parcel
 * constructor. It also allocates typed PushNoticeModel arrays for newArray.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PushNoticeModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    public PushNoticeModel readModel(Parcel src) {
        PushNoticeModel model = new PushNoticeModel(src);
        return model;
    }

    public PushNoticeModel[] newModelArray(int size) {
        return new PushNoticeModel[size];
    }

}
