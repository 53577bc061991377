/*
 * Rebuilds a BrowseActivePicRequest from a Parcel, reading uid, activeId, pn and rn in that order.
 */
package com.baidu.image.protocol.activepic;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActivePicRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActivePicRequest readFromParcel(Parcel in) {
        BrowseActivePicRequest value = new BrowseActivePicRequest();
        // The order matches BrowseActiveJoinUserRequestCreator but not BrowseActiveRequestCreator;
        // each creator is tied only to its own request's write order.
        value.uid = (String) in.readValue(String.class.getClassLoader());
        value.activeId = (String) in.readValue(String.class.getClassLoader());
        value.pn = (Integer) in.readValue(int.class.getClassLoader());
        value.rn = (Integer) in.readValue(int.class.getClassLoader());
        return value;
    }

    public BrowseActivePicRequest[] createArray(int size) {
        return new BrowseActivePicRequest[size];
    }

}
