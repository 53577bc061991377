/*
 * Rebuilds a BrowseUserinfoResponse from a Parcel: code, msg and a UserInfoProtocol payload, read
 * in that order and assigned straight to the response's fields. It reads the same shape as
 * BrowseGetUserinfoResponseCreator.
 */
package com.baidu.image.protocol.browseuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class BrowseUserinfoResponseCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowseUserinfoResponse readFromParcel(Parcel parcel) {
    BrowseUserinfoResponse response = new BrowseUserinfoResponse();
    response.code = (Integer) parcel.readValue(int.class.getClassLoader());
    response.msg = (String) parcel.readValue(String.class.getClassLoader());
    // readValue returns null for a value written as null, so a missing payload comes back as null.
    response.data = (UserInfoProtocol) parcel.readValue(UserInfoProtocol.class
        .getClassLoader());
    return response;
  }

  public BrowseUserinfoResponse[] createArray(int size) {
    return new BrowseUserinfoResponse[size];
  }

}
