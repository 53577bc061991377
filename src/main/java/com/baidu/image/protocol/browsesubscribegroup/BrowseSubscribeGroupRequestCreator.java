/*
 * Rebuilds a BrowseSubscribeGroupRequest from a Parcel for Android's Parcelable machinery. The two
 * interface methods delegate to the typed helpers, which set the fields directly.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseSubscribeGroupRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowseSubscribeGroupRequest readFromParcel(Parcel parcel) {
    BrowseSubscribeGroupRequest request = new BrowseSubscribeGroupRequest();
    // Read order is tagname then uid. It must match the order the request was written in, because
    // a Parcel is read in sequence.
    request.tagname = (String) parcel.readValue(String.class.getClassLoader());
    request.uid = (String) parcel.readValue(String.class.getClassLoader());
    return request;
  }

  public BrowseSubscribeGroupRequest[] createArray(int size) {
    return new BrowseSubscribeGroupRequest[size];
  }

}
