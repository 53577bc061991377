/*
 * Rebuilds an OrderInfo from a Parcel by reading twenty string values, one after another, into its
 * fields. The Creator interface methods only forward to readFromParcel and createArray. A Parcel
 * stores values by position, so the sequence below defines the layout. Adding, removing or
 * reordering a field here without making the same change where the object is written shifts every
 * later value into the wrong field.
 */
package com.baidu.image.protocol.depositcreateorder;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderInfoCreator implements Parcelable.Creator {
    @Override
    public OrderInfo createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public OrderInfo readFromParcel(Parcel in) {
        OrderInfo instance = new OrderInfo();
        instance.customerId = (String) in.readValue(String.class.getClassLoader());
        instance.service = (String) in.readValue(String.class.getClassLoader());
        instance.orderId = (String) in.readValue(String.class.getClassLoader());
        // The create and expire times are carried as strings, so nothing here parses them or
        // checks their range.
        instance.orderCreateTime = (String) in.readValue(String.class.getClassLoader());
        instance.orderExpireTime = (String) in.readValue(String.class.getClassLoader());
        instance.deviceType = (String) in.readValue(String.class.getClassLoader());
        // The amounts are also strings; payAmount and originalAmount are copied as they were
        // written, with no numeric conversion.
        instance.payAmount = (String) in.readValue(String.class.getClassLoader());
        instance.originalAmount = (String) in.readValue(String.class.getClassLoader());
        instance.returnUrl = (String) in.readValue(String.class.getClassLoader());
        instance.notifyUrl = (String) in.readValue(String.class.getClassLoader());
        instance.passuid = (String) in.readValue(String.class.getClassLoader());
        instance.title = (String) in.readValue(String.class.getClassLoader());
        instance.mobile = (String) in.readValue(String.class.getClassLoader());
        instance.itemInfo = (String) in.readValue(String.class.getClassLoader());
        instance.defaultResPage = (String) in.readValue(String.class.getClassLoader());
        instance.sdk = (String) in.readValue(String.class.getClassLoader());
        instance.tpl = (String) in.readValue(String.class.getClassLoader());
        instance.sign = (String) in.readValue(String.class.getClassLoader());
        instance.signType = (String) in.readValue(String.class.getClassLoader());
        // tn is the twentieth and last value, so the reader stops right after it.
        instance.tn = (String) in.readValue(String.class.getClassLoader());
        return instance;
    }

    public OrderInfo[] createArray(int size) {
        return new OrderInfo[size];
    }
}
