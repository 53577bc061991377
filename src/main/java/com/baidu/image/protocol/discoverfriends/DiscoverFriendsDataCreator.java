/*
 * Rebuilds a discover-friends Data from a parcel by reading four counts and then the friend list,
 * mirroring Data.writeToParcel.
 */
package com.baidu.image.protocol.discoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.FriendProtocol;

final class DiscoverFriendsDataCreator implements Parcelable.Creator {
    public Data readFromParcel(Parcel _aParcel) {
        Data _aData = new Data();
        // Each boxed Integer is unboxed into an int field; Data.writeToParcel writes ints, so a
        // value written by it is never null here.
        _aData.phonebookNum = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aData.weiboNum = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aData.totalNum = (Integer) _aParcel.readValue(int.class.getClassLoader());
        _aData.friendNum = (Integer) _aParcel.readValue(int.class.getClassLoader());
        // Appends into Data's initially empty friendList, using FriendProtocol's loader for the
        // elements.
        _aParcel.readList(_aData.friendList, FriendProtocol.class.getClassLoader());
        return _aData;
    }

    public Data[] createArray(int _aSize) {
        return new Data[_aSize];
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
