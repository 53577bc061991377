/*
 * Rebuilds the depositcreateorder Data wrapper from a Parcel; its only content is one OrderInfo,
 * read as a nested value.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator {
    @Override
    public Data createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        // OrderInfo's class loader is passed so readValue can resolve the nested type; if null was
        // written, orderInfo is null.
        instance.orderInfo = (com.baidu.image.protocol.depositcreateorder.OrderInfo) in.readValue(OrderInfo.class.getClassLoader());
        return instance;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
