/*
 * Rebuilds a DepositListGoodsResponse from a Parcel by reading code, msg and data in that order;
 * the Creator methods forward to readFromParcel and createArray.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

final class DepositListGoodsResponseCreator implements Parcelable.Creator {
    @Override
    public DepositListGoodsResponse createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DepositListGoodsResponse readFromParcel(Parcel in) {
        DepositListGoodsResponse instance = new DepositListGoodsResponse();
        instance.code = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.msg = (java.lang.String) in.readValue(String.class.getClassLoader());
        // The nested Data, with its wealth and goods list, is read from the same stream right
        // after msg; code and msg are boxed values and may come back null.
        instance.data = (com.baidu.image.protocol.depositlistgoods.Data) in.readValue(Data.class.getClassLoader());
        return instance;
    }

    public DepositListGoodsResponse[] createArray(int size) {
        return new DepositListGoodsResponse[size];
    }
}
