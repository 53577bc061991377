/*
 * Rebuilds a BrowseGetUserinfoRequest from a Parcel by reading uid and then guid. The
 * Parcelable.Creator methods just delegate to the typed readFromParcel and createArray.
 */
package com.baidu.image.protocol.browseuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGetUserinfoRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowseGetUserinfoRequest readFromParcel(Parcel parcel) {
    BrowseGetUserinfoRequest request = new BrowseGetUserinfoRequest();
    // Both slots hold strings, so swapping these two reads would silently swap uid and guid
    // instead of failing.
    request.uid = (String) parcel.readValue(String.class.getClassLoader());
    request.guid = (String) parcel.readValue(String.class.getClassLoader());
    return request;
  }

  public BrowseGetUserinfoRequest[] createArray(int size) {
    return new BrowseGetUserinfoRequest[size];
  }

}
