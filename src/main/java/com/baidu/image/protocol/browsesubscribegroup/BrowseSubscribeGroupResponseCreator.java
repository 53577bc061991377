/*
 * Rebuilds a BrowseSubscribeGroupResponse from a Parcel, reading code, msg and the nested Data in
 * that fixed order. The Parcelable.Creator methods delegate to the typed helpers below.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseSubscribeGroupResponseCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowseSubscribeGroupResponse readFromParcel(Parcel parcel) {
    BrowseSubscribeGroupResponse response = new BrowseSubscribeGroupResponse();
    response.code = (Integer) parcel.readValue(int.class.getClassLoader());
    response.msg = (String) parcel.readValue(String.class.getClassLoader());
    // readValue finds a Parcelable record here and rebuilds the nested Data through that class's
    // own CREATOR.
    response.data = (Data) parcel.readValue(Data.class.getClassLoader());
    return response;
  }

  public BrowseSubscribeGroupResponse[] createArray(int size) {
    return new BrowseSubscribeGroupResponse[size];
  }

}
