/*
 * Rebuilds FriendProtocol objects from a Parcel: readFriendProtocol reads two nested user records
 * and an Integer count, then appends the picture entries, and createFromParcel and newArray
 * delegate to the helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendProtocolCreator implements Parcelable.Creator<FriendProtocol> {
    FriendProtocolCreator() {
    }

    @Override

    public FriendProtocol createFromParcel(Parcel parcel) {
        return readFriendProtocol(parcel);
    }

    @Override

    public FriendProtocol[] newArray(int size) {
        return newFriendProtocolArray(size);
    }

    public FriendProtocol readFriendProtocol(Parcel parcel) {
        FriendProtocol protocol = new FriendProtocol();
        protocol.userInfo = ((UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader()));
        protocol.userSource = ((UserSourceProtocol) parcel.readValue(UserSourceProtocol.class
                .getClassLoader()));
        protocol.picNum = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        // readList adds into the existing picList rather than assigning it, so the constructor
        // must create that list; entries keep their written order.
        parcel.readList(protocol.picList, PicProtocol.class.getClassLoader());
        return protocol;
    }

    public FriendProtocol[] newFriendProtocolArray(int size) {
        return new FriendProtocol[size];
    }
}
