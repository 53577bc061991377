/*
 * Rebuilds HotPersonalProtocol objects from a Parcel: unlike FriendProtocolCreator,
 * readHotPersonalProtocol starts with the list, appending PicProtocol entries into picInfo, and
 * only then reads the nested user record. newArray allocates a null-filled array.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class HotPersonalProtocolCreator implements Parcelable.Creator<HotPersonalProtocol> {
    HotPersonalProtocolCreator() {
    }

    @Override

    public HotPersonalProtocol createFromParcel(Parcel parcel) {
        return readHotPersonalProtocol(parcel);
    }

    @Override

    public HotPersonalProtocol[] newArray(int size) {
        return newHotPersonalProtocolArray(size);
    }

    public HotPersonalProtocol readHotPersonalProtocol(Parcel parcel) {
        HotPersonalProtocol protocol = new HotPersonalProtocol();
        // Reading the list before userInfo fixes the required write order; readList only appends,
        // so picInfo must exist after construction.
        parcel.readList(protocol.picInfo, PicProtocol.class.getClassLoader());
        protocol.userInfo = ((UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader()));
        return protocol;
    }

    public HotPersonalProtocol[] newHotPersonalProtocolArray(int size) {
        return new HotPersonalProtocol[size];
    }
}
