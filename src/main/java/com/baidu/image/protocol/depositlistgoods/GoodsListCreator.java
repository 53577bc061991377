/*
 * Rebuilds one GoodsList item from a Parcel by reading six values in a fixed order into its
 * fields.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsListCreator implements Parcelable.Creator {
    @Override
    public GoodsList createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GoodsList readFromParcel(Parcel in) {
        GoodsList instance = new GoodsList();
        instance.goodsId = (String) in.readValue(String.class.getClassLoader());
        instance.goodsName = (String) in.readValue(String.class.getClassLoader());
        // amount is read untyped, so it keeps whatever type was written, and any caller needs a
        // check or cast before using it.
        instance.amount = in.readValue(Object.class.getClassLoader());
        instance.productId = (String) in.readValue(String.class.getClassLoader());
        // unitCount is a boxed Integer, so a written null stays null instead of becoming zero.
        instance.unitCount = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.extra = (String) in.readValue(String.class.getClassLoader());
        return instance;
    }

    public GoodsList[] createArray(int size) {
        return new GoodsList[size];
    }
}
