/*
 * Reverses SubscribeInfo.writeToParcel field by field: two tagged values, then a list, then the
 * property map. Each one is read with the loader of the type it is cast to.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagInfo;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.Map;

final class SubscribeInfoCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public SubscribeInfo readFromParcel(Parcel parcel) {
    SubscribeInfo subscribeInfo = new SubscribeInfo();
    subscribeInfo.subscribeTagInfo = (SubscribeTagInfo) parcel
        .readValue(SubscribeTagInfo.class.getClassLoader());
    subscribeInfo.mySubscribeGroupInfo = (UserInfoProtocol) parcel
        .readValue(UserInfoProtocol.class.getClassLoader());
    // readList fills the list created by the field initializer instead of assigning a new one. Its
    // elements are loaded with UserInfoProtocol's loader.
    parcel.readList(subscribeInfo.subscribeGroupList, UserInfoProtocol.class
        .getClassLoader());
    // Replaces the default empty map with the one read back. The unchecked cast relies on a map
    // having been written in this slot.
    subscribeInfo.additionalProperties = (Map<String, Object>) parcel
        .readValue(Map.class.getClassLoader());
    return subscribeInfo;
  }

  public SubscribeInfo[] createArray(int size) {
    return new SubscribeInfo[size];
  }

}
