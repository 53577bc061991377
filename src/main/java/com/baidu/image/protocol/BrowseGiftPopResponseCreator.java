/*
 * Restores a BrowseGiftPopResponse from a Parcel, reading a code, a message and a PopupData
 * payload, and sizes arrays of it for unparceling.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGiftPopResponseCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public BrowseGiftPopResponse readFromParcel(Parcel in) {
    BrowseGiftPopResponse result = new BrowseGiftPopResponse();
    // The code is boxed, so a value written as null comes back null, and callers must not unbox it
    // blindly.
    result.code = (Integer) in.readValue(Integer.class.getClassLoader());
    result.msg = (String) in.readValue(String.class.getClassLoader());
    result.data = (PopupData) in.readValue(PopupData.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public BrowseGiftPopResponse[] createArray(int size) {
    return new BrowseGiftPopResponse[size];
  }
}
