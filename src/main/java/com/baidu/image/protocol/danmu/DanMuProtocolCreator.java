/*
 * Rebuilds DanMuProtocol objects from a Parcel by reading six tagged values in a fixed order, and
 * creates arrays of the type for Parcel's array reads.
 */
package com.baidu.image.protocol.danmu;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class DanMuProtocolCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DanMuProtocol readFromParcel(Parcel source) {
        DanMuProtocol value = new DanMuProtocol();
        // The field order videoTime, giftNum, isLocal, content, type, userInfo must match the
        // order in which the values were written. A primitive class has no class loader, so null
        // is passed, which is enough for boxed numbers.
        value.videoTime = (Integer) source.readValue(int.class.getClassLoader());
        value.giftNum = (Integer) source.readValue(int.class.getClassLoader());
        value.isLocal = (Integer) source.readValue(int.class.getClassLoader());
        value.content = (String) source.readValue(String.class.getClassLoader());
        value.type = (Integer) source.readValue(int.class.getClassLoader());
        // userInfo is read with UserInfoProtocol's own loader, which Parcel needs to resolve the
        // class name stored with a Parcelable value.
        value.userInfo = (UserInfoProtocol) source.readValue(UserInfoProtocol.class.getClassLoader());
        return value;
    }

    public DanMuProtocol[] createArray(int size) {
        return new DanMuProtocol[size];
    }
}
