/*
 * Rebuilds a BrowserChoiceResponse from a Parcel: code, then msg, then a nested Data from this
 * package.
 */
package com.baidu.image.protocol.choice;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserChoiceResponseCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public BrowserChoiceResponse readFromParcel(Parcel parcel) {
    BrowserChoiceResponse response = new BrowserChoiceResponse();
    response.code = (Integer) parcel.readValue(int.class.getClassLoader());
    response.msg = (String) parcel.readValue(String.class.getClassLoader());
    // The nested Data is built through Data.CREATOR, which is ChoiceDataCreator, so its four lists
    // come back filled.
    response.data = (Data) parcel.readValue(Data.class.getClassLoader());
    return response;
  }

  public BrowserChoiceResponse[] createArray(int size) {
    return new BrowserChoiceResponse[size];
  }

}
