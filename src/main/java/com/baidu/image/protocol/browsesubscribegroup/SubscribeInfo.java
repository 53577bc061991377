/*
 * Holds a subscribe-group response's tag info, one group entry of its own, a list of groups and a
 * map of extra properties. writeToParcel writes these for SubscribeInfoCreator to read back. The
 * four writes here and the four reads in the creator must stay in the same order, because the
 * Parcel carries no field names.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.SubscribeTagInfo;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeInfo implements Parcelable {

  SubscribeTagInfo subscribeTagInfo;
  UserInfoProtocol mySubscribeGroupInfo;

  /**
   * Starts as an empty list so the creator can readList straight into it. The getter hands out
   * this live list, not a copy.
   */
  List<UserInfoProtocol> subscribeGroupList = new ArrayList<UserInfoProtocol>();

  /**
   * Holds extra keys. setAdditionalProperty replaces any earlier value stored under the same name.
   */
  Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * @return The subscribeTagInfo
   */
  public SubscribeTagInfo getSubscribeTagInfo() {
    return subscribeTagInfo;
  }

  public void setSubscribeTagInfo(SubscribeTagInfo subscribeTagInfo) {
    this.subscribeTagInfo = subscribeTagInfo;
  }

  /**
   * @return The mySubscribeGroupInfo
   */
  public UserInfoProtocol getMySubscribeGroupInfo() {
    return mySubscribeGroupInfo;
  }

  public void setMySubscribeGroupInfo(UserInfoProtocol mySubscribeGroupInfo) {
    this.mySubscribeGroupInfo = mySubscribeGroupInfo;
  }

  /**
   * @return The subscribeGroupList
   */
  public List<UserInfoProtocol> getSubscribeGroupList() {
    return subscribeGroupList;
  }

  public void setSubscribeGroupList(List<UserInfoProtocol> subscribeGroupList) {
    this.subscribeGroupList = subscribeGroupList;
  }

  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public static final Creator<SubscribeInfo> CREATOR = new SubscribeInfoCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(subscribeTagInfo);
    dest.writeValue(mySubscribeGroupInfo);
    // Pairs with readList in the creator, which appends into the new instance's empty list.
    dest.writeList(subscribeGroupList);
    // The whole map goes through writeValue, so every value in it must be a type a Parcel can
    // write.
    dest.writeValue(additionalProperties);
  }
}
