/*
 * Supplies DepositListGoodsRequest instances and arrays to Android's Parcelable machinery.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

final class DepositListGoodsRequestCreator implements Parcelable.Creator {
    @Override
    public DepositListGoodsRequest createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DepositListGoodsRequest readFromParcel(Parcel in) {
        // No fields are read, so nothing is taken from the parcel, and each result is a newly
        // constructed request with its default field values.
        DepositListGoodsRequest instance = new DepositListGoodsRequest();
        return instance;
    }

    public DepositListGoodsRequest[] createArray(int size) {
        return new DepositListGoodsRequest[size];
    }
}
