/*
 * Rebuilds a BrowserChoiceRequest from a Parcel by reading three strings, uid, tags and
 * choiceList, in that order. The Parcelable.Creator methods delegate to the typed helpers.
 */
package com.baidu.image.protocol.choice;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserChoiceRequestCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowserChoiceRequest readFromParcel(Parcel parcel) {
    BrowserChoiceRequest request = new BrowserChoiceRequest();
    request.uid = (String) parcel.readValue(String.class.getClassLoader());
    request.tags = (String) parcel.readValue(String.class.getClassLoader());
    // choiceList travels here as a single String, not as a list.
    request.choiceList = (String) parcel.readValue(String.class.getClassLoader());
    return request;
  }

  public BrowserChoiceRequest[] createArray(int size) {
    return new BrowserChoiceRequest[size];
  }

}
