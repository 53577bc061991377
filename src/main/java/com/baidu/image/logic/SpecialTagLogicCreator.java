/*
 * Creator for SpecialTagLogic. It reads nothing from the Parcel and returns a fresh instance with
 * no items and a page size of zero, matching the empty writeToParcel.
 */
package com.baidu.image.logic;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialTagLogicCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel src) {
        return readTagLogic(src);
    }

    @Override
    public Object[] newArray(int size) {
        return newTagLogicArray(size);
    }

    public SpecialTagLogic readTagLogic(Parcel src) {
        return new SpecialTagLogic();
    }

    public SpecialTagLogic[] newTagLogicArray(int size) {
        return new SpecialTagLogic[size];
    }
}
