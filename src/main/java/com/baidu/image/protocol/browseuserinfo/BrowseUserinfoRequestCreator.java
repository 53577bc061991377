/*
 * Rebuilds a BrowseUserinfoRequest from a Parcel, reading devId as a string and then devType as a
 * boxed Integer.
 */
package com.baidu.image.protocol.browseuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseUserinfoRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowseUserinfoRequest readFromParcel(Parcel parcel) {
    BrowseUserinfoRequest request = new BrowseUserinfoRequest();
    request.devId = (String) parcel.readValue(String.class.getClassLoader());
    // If another type was written in this slot, this cast throws ClassCastException while the
    // Parcel is being read.
    request.devType = (Integer) parcel.readValue(int.class.getClassLoader());
    return request;
  }

  public BrowseUserinfoRequest[] createArray(int size) {
    return new BrowseUserinfoRequest[size];
  }

}
