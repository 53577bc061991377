/*
 * Rebuilds a BrowseActiveJoinUserRequest from a Parcel, reading uid, activeId, pn and rn.
 */
package com.baidu.image.protocol.activejoin;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActiveJoinUserRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActiveJoinUserRequest readFromParcel(Parcel in) {
        BrowseActiveJoinUserRequest value = new BrowseActiveJoinUserRequest();
        // This order, with activeId second, differs from BrowseActiveRequestCreator, which reads
        // activeId last; each creator must match its own request's write order, not the other's.
        value.uid = (String) in.readValue(String.class.getClassLoader());
        value.activeId = (String) in.readValue(String.class.getClassLoader());
        value.pn = (Integer) in.readValue(int.class.getClassLoader());
        value.rn = (Integer) in.readValue(int.class.getClassLoader());
        return value;
    }

    public BrowseActiveJoinUserRequest[] createArray(int size) {
        return new BrowseActiveJoinUserRequest[size];
    }

}
