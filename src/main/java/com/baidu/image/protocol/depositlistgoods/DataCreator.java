/*
 * Rebuilds the depositlistgoods Data from a Parcel: first a Wealth value, then a list of GoodsList
 * entries.
 */
package com.baidu.image.protocol.depositlistgoods;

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
        instance.wealth = (com.baidu.image.protocol.depositlistgoods.Wealth) in.readValue(Wealth.class.getClassLoader());
        // readList adds the parceled elements to the existing goodsList instead of assigning a new
        // list, so the field must already be non-null once Data is constructed.
        in.readList(instance.goodsList, GoodsList.class.getClassLoader());
        return instance;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
