/*
 * Rebuilds GiftInfoProtocol objects from an Android Parcel. createFromParcel and newArray hand off
 * to the typed readFromParcel and createArray. readFromParcel restores four fields one after
 * another with readValue.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftInfoProtocolCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel src) {
        return readFromParcel(src);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /** inner used. */
    public GiftInfoProtocol readFromParcel(Parcel src) {
        GiftInfoProtocol giftInfoProtocol = new GiftInfoProtocol();
        // Each numeric field comes back as a boxed value and is cast to Integer. The parcel must
        // list the values in this exact order: type, cost, free flag, then name.
        giftInfoProtocol.giftType = (Integer) src.readValue(int.class.getClassLoader());
        giftInfoProtocol.giftCost = (Integer) src.readValue(int.class.getClassLoader());
        giftInfoProtocol.isFree = (Integer) src.readValue(int.class.getClassLoader());
        giftInfoProtocol.giftName = (String) src.readValue(String.class.getClassLoader());
        return giftInfoProtocol;
    }

    /** inner used. */
    public GiftInfoProtocol[] createArray(int size) {
        return new GiftInfoProtocol[size];
    }

}
