/*
 * Rebuilds a SubscribeInfo from a Parcel in the order SubscribeInfo.writeToParcel wrote it:
 * subscribeTagInfo, mySubscribeGroupInfo, subscribeGroupList, then additionalProperties.
 */
package com.baidu.image.protocol.browsesearchrecommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagInfo;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.Map;

/**
 * SubscribeInfoCreator.
 */
final class SubscribeInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public SubscribeInfo readFromParcel(Parcel in) {
        SubscribeInfo instance = new SubscribeInfo();
        instance.subscribeTagInfo
                = (SubscribeTagInfo) in.readValue((SubscribeTagInfo.class.getClassLoader()));
        instance.mySubscribeGroupInfo
                = (UserInfoProtocol) in.readValue((UserInfoProtocol.class.getClassLoader()));
        // Appends into the empty list created by the field initializer, using UserInfoProtocol's
        // class loader for the elements.
        in.readList(instance.subscribeGroupList, UserInfoProtocol.class.getClassLoader());
        // Unlike the list, the map is replaced rather than filled: readValue builds a new map, and
        // the HashMap from the field initializer is discarded. The cast is unchecked, and entries
        // load with the Map class loader.
        instance.additionalProperties = (Map<String, Object>) in.readValue((Map.class.getClassLoader()));
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SubscribeInfo[] createArray(int size) {
        return new SubscribeInfo[size];
    }
}
