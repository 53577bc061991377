/*
 * Rebuilds CommentProtocol objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel hands the parcel to readCommentProtocol, which fills a fresh instance field by
 * field, and newArray delegates to a helper that allocates an empty typed array. The two user
 * records come first and seven String values follow, so the parcel must have been written in
 * exactly that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentProtocolCreator implements Parcelable.Creator<CommentProtocol> {
    CommentProtocolCreator() {
    }

    @Override

    public CommentProtocol createFromParcel(Parcel parcel) {
        return readCommentProtocol(parcel);
    }

    @Override

    public CommentProtocol[] newArray(int size) {
        return newCommentProtocolArray(size);
    }

    public CommentProtocol readCommentProtocol(Parcel parcel) {
        CommentProtocol protocol = new CommentProtocol();
        // Each readValue call consumes the next tagged value, so swapping the two user reads would
        // silently exchange userInfo and guserInfo.
        protocol.userInfo = (UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader());
        protocol.guserInfo = (UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader());
        protocol.picId = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.content = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.commentTime = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.flag = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.updateTime = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.adminAccount = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.commentId = ((String) parcel.readValue(String.class.getClassLoader()));
        return protocol;
    }

    public CommentProtocol[] newCommentProtocolArray(int size) {
        return new CommentProtocol[size];
    }
}
