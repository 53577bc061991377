/*
 * Rebuilds a DepositCreateOrderRequest from a Parcel; goodsId is its only field and is read as a
 * single value.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

final class DepositCreateOrderRequestCreator implements Parcelable.Creator {
    @Override
    public DepositCreateOrderRequest createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DepositCreateOrderRequest readFromParcel(Parcel in) {
        DepositCreateOrderRequest instance = new DepositCreateOrderRequest();
        // The cast throws ClassCastException if the value at this position is not a String; a
        // written null comes back as null.
        instance.goodsId = (String) in.readValue(String.class.getClassLoader());
        return instance;
    }

    public DepositCreateOrderRequest[] createArray(int size) {
        return new DepositCreateOrderRequest[size];
    }
}
