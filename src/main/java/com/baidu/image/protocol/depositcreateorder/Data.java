/*
 * Wraps one OrderInfo as the payload of a create-order response; it exposes it through a getter
 * only and writes it to a Parcel.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    com.baidu.image.protocol.depositcreateorder.OrderInfo orderInfo;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    public com.baidu.image.protocol.depositcreateorder.OrderInfo getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because OrderInfo is Parcelable, writeValue records its class name and then calls its
        // writeToParcel, so the reader needs OrderInfo's class loader.
        dest.writeValue(orderInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
