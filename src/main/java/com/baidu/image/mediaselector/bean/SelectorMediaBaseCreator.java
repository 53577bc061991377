/*
 * Supplies SelectorMediaBase instances when unparcelling: the interface methods delegate to the
 * public create methods, one building the object through the Parcel constructor and one returning
 * a null-filled array of the requested length.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectorMediaBaseCreator implements Parcelable.Creator{

    @Override
    public SelectorMediaBase createFromParcel(Parcel in) {
        return createMediaBase(in);
    }

    @Override
    public SelectorMediaBase[] newArray(int size) {
        return createMediaBaseArray(size);
    }

    public SelectorMediaBase createMediaBase(Parcel in) {
        return new SelectorMediaBase(in);
    }

    public SelectorMediaBase[] createMediaBaseArray(int size) {
        return new SelectorMediaBase[size];
    }

}
