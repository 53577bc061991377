/*
 * Rebuilds LikeProtocol objects from a Parcel: readLikeProtocol reads one nested UserInfoProtocol
 * value, decoded by readValue with that class's loader, and newArray allocates a null-filled
 * array. PicProtocolCreator reads likeUserList with LikeProtocol's class loader.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class LikeProtocolCreator implements Parcelable.Creator<LikeProtocol> {
    LikeProtocolCreator() {
    }

    @Override

    public LikeProtocol createFromParcel(Parcel parcel) {
        return readLikeProtocol(parcel);
    }

    @Override

    public LikeProtocol[] newArray(int size) {
        return newLikeProtocolArray(size);
    }

    public LikeProtocol readLikeProtocol(Parcel parcel) {
        LikeProtocol protocol = new LikeProtocol();
        protocol.userInfo = ((UserInfoProtocol) parcel.readValue(UserInfoProtocol.class.getClassLoader()));
        return protocol;
    }

    public LikeProtocol[] newLikeProtocolArray(int size) {
        return new LikeProtocol[size];
    }
}
