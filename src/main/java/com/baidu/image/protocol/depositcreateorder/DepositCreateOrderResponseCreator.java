/*
 * Rebuilds a DepositCreateOrderResponse from a Parcel by reading code, msg and the nested Data in
 * that order; createFromParcel and newArray only forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

final class DepositCreateOrderResponseCreator implements Parcelable.Creator {
    @Override
    public DepositCreateOrderResponse createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DepositCreateOrderResponse readFromParcel(Parcel in) {
        DepositCreateOrderResponse instance = new DepositCreateOrderResponse();
        instance.code = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.msg = (java.lang.String) in.readValue(String.class.getClassLoader());
        // data is read last, so the nested value and all of its own fields follow code and msg in
        // the same stream.
        instance.data = (Data) in.readValue(Data.class.getClassLoader());
        return instance;
    }

    public DepositCreateOrderResponse[] createArray(int size) {
        return new DepositCreateOrderResponse[size];
    }
}
