/*
 * Parcelable creator that rebuilds a V1NoticeProtocol by reading its seven fields in
 * writeToParcel's order. Strings and content objects come back through readValue. The user info is
 * unpacked by hand and passed to V1UserInfoProtocol.CREATOR, so its framing is read here rather
 * than by readValue.
 */
package com.baidu.image.oldprotocol.version1;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.pullnotice.NoticeContentProtocol;

final class V1NoticeProtocolCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    public V1NoticeProtocol readModel(Parcel src) {
        V1NoticeProtocol protocol = new V1NoticeProtocol();
        protocol.behiveType = (String) src.readValue(String.class.getClassLoader());
        protocol.destOtype = (String) src.readValue(String.class.getClassLoader());
        // read the value type written by writeValue before the user info; a null user info
        // writes only that marker (-1), otherwise the class name follows and is skipped
        if (src.readInt() != -1) {
            src.readString();
            // After the marker and class name, the remaining bytes are the user info's own fields.
            // Its creator must consume exactly those, or the content and string reads that follow
            // start at the wrong place.
            protocol.userInfo = V1UserInfoProtocol.CREATOR.createFromParcel(src);
        }
        // Content objects are resolved with NoticeContentProtocol's class loader.
        protocol.srcContent = (NoticeContentProtocol) src.readValue(NoticeContentProtocol.class.getClassLoader());
        protocol.destContent = (NoticeContentProtocol) src.readValue(NoticeContentProtocol.class.getClassLoader());
        protocol.behiveTime = (String) src.readValue(String.class.getClassLoader());
        protocol.id = (String) src.readValue(String.class.getClassLoader());
        return protocol;
    }

    public V1NoticeProtocol[] newModelArray(int size) {
        return new V1NoticeProtocol[size];
    }
}
