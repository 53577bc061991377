/*
 * Rebuilds NoticeProtocol objects from a Parcel: readNoticeProtocol reads nine tagged values in a
 * fixed order, including a nested user record, two NoticeContentProtocol values from the
 * pullnotice package and a trailing PushMessageModel. createFromParcel and newArray delegate to
 * the helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.pullnotice.NoticeContentProtocol;

final class NoticeProtocolCreator implements Parcelable.Creator<NoticeProtocol> {
    NoticeProtocolCreator() {
    }

    @Override

    public NoticeProtocol createFromParcel(Parcel parcel) {
        return readNoticeProtocol(parcel);
    }

    @Override

    public NoticeProtocol[] newArray(int size) {
        return newNoticeProtocolArray(size);
    }

    public NoticeProtocol readNoticeProtocol(Parcel parcel) {
        NoticeProtocol protocol = new NoticeProtocol();
        protocol.behiveType = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.destOtype = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.userInfo = ((UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
                .getClassLoader()));
        // srcContent and destContent share a type, so the order alone decides which is which;
        // readValue decodes each one through the class loader passed here.
        protocol.srcContent = ((NoticeContentProtocol) parcel.readValue(NoticeContentProtocol.class
                .getClassLoader()));
        protocol.destContent = ((NoticeContentProtocol) parcel.readValue(NoticeContentProtocol.class
                .getClassLoader()));
        protocol.behiveTime = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.id = ((String) parcel.readValue(String.class.getClassLoader()));
        protocol.infoType = ((String) parcel.readValue(String.class.getClassLoader()));
        // pushNotice is read last, after the Strings. readValue rebuilds it as a whole nested
        // object, so its own fields add no further reads at this level.
        protocol.pushNotice = ((PushMessageModel) parcel.readValue(PushMessageModel.class.getClassLoader()));
        return protocol;
    }

    public NoticeProtocol[] newNoticeProtocolArray(int size) {
        return new NoticeProtocol[size];
    }
}
