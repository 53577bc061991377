/*
 * Rebuilds a DiscoverFriendsRequest from a parcel and makes typed arrays of it; the raw Creator
 * methods forward to the typed ones.
 */
package com.baidu.image.protocol.discoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscoverFriendsRequestCreator implements Parcelable.Creator {
    public DiscoverFriendsRequest readFromParcel(Parcel _aParcel) {
        DiscoverFriendsRequest _aDiscoverFriendsRequest = new DiscoverFriendsRequest();
        // Reads uid, phonebookMobile, phonebookTimestamp and weiboTimestamp in the exact order the
        // request writes them; all four are strings, so swapping two reads would still compile but
        // put values in the wrong fields.
        _aDiscoverFriendsRequest.uid = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDiscoverFriendsRequest.phonebookMobile = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDiscoverFriendsRequest.phonebookTimestamp = (String) _aParcel.readValue(String.class.getClassLoader());
        _aDiscoverFriendsRequest.weiboTimestamp = (String) _aParcel.readValue(String.class.getClassLoader());
        return _aDiscoverFriendsRequest;
    }

    public DiscoverFriendsRequest[] createArray(int _aSize) {
        return new DiscoverFriendsRequest[_aSize];
    }

    @Override
    public Object createFromParcel(Parcel _aParcel) {
        return readFromParcel(_aParcel);
    }

    @Override
    public Object[] newArray(int _aSize) {
        return createArray(_aSize);
    }
}
