/*
 * Rebuilds a DiscoverFriendsResponse from a parcel as code, msg and a Data payload read in that
 * order, and makes typed arrays of it.
 */
package com.baidu.image.protocol.discoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscoverFriendsResponseCreator implements Parcelable.Creator {
    public DiscoverFriendsResponse readFromParcel(Parcel _aParcel) {
        DiscoverFriendsResponse _aDiscoverFriendsResponse = new DiscoverFriendsResponse();
        _aDiscoverFriendsResponse.code = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aDiscoverFriendsResponse.msg = (String) _aParcel.readValue(String.class.getClassLoader());
        // readValue finds the CREATOR from the class name stored in the parcel, so this resolves
        // to discoverfriends.Data and DiscoverFriendsDataCreator, not the contact-info Data.
        _aDiscoverFriendsResponse.data = (Data) _aParcel.readValue(Data.class.getClassLoader());
        return _aDiscoverFriendsResponse;
    }

    public DiscoverFriendsResponse[] createArray(int _aSize) {
        return new DiscoverFriendsResponse[_aSize];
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
