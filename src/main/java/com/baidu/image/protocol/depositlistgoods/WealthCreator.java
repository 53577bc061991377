/*
 * Rebuilds a Wealth from a Parcel by reading three Integer values, balance, diamond and durian, in
 * that order.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

final class WealthCreator implements Parcelable.Creator {
    @Override
    public Wealth createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Wealth readFromParcel(Parcel in) {
        Wealth instance = new Wealth();
        // Each value is cast to a boxed Integer, so one written as null stays null and must be
        // checked before unboxing.
        instance.balance = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.diamond = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.durian = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        return instance;
    }

    public Wealth[] createArray(int size) {
        return new Wealth[size];
    }
}
