/*
 * Wraps one SubscribeInfo for the subscribe-group response and makes it parcelable. DataCreator,
 * installed as CREATOR, reads back the single value that writeToParcel writes.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

  SubscribeInfo subscribeInfo;

  /**
   * @return The subscribeInfo
   */
  public SubscribeInfo getSubscribeInfo() {
    return subscribeInfo;
  }

  public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
    this.subscribeInfo = subscribeInfo;
  }

  public static final Creator<Data> CREATOR = new DataCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags the value with its type, so a null subscribeInfo is read back as null.
    dest.writeValue(subscribeInfo);
  }
}
