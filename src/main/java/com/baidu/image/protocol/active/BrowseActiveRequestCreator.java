/*
 * Rebuilds a BrowseActiveRequest from a Parcel, filling uid, pn, rn and activeId in that order.
 */
package com.baidu.image.protocol.active;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActiveRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActiveRequest readFromParcel(Parcel in) {
        BrowseActiveRequest value = new BrowseActiveRequest();
        value.uid = (String) in.readValue(String.class.getClassLoader());
        // int.class.getClassLoader() is null for a primitive class, and a boxed Integer needs no
        // class loader to be read, so null is enough here.
        value.pn = (Integer) in.readValue(int.class.getClassLoader());
        value.rn = (Integer) in.readValue(int.class.getClassLoader());
        value.activeId = (String) in.readValue(String.class.getClassLoader());
        return value;
    }

    public BrowseActiveRequest[] createArray(int size) {
        return new BrowseActiveRequest[size];
    }

}
