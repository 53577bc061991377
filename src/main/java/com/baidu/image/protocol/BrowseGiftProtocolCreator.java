/*
 * Reads a BrowseGiftProtocol's name, type and count back out of a Parcel in a fixed order, and
 * allocates arrays for Parcelable.Creator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseGiftProtocolCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public BrowseGiftProtocol readFromParcel(Parcel in) {
    BrowseGiftProtocol result = new BrowseGiftProtocol();
    result.giftName = (String) in.readValue(String.class.getClassLoader());
    // giftType and giftNum are read as Integer, so a value of another type at this position throws
    // ClassCastException.
    result.giftType = (Integer) in.readValue(Integer.class.getClassLoader());
    result.giftNum = (Integer) in.readValue(Integer.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public BrowseGiftProtocol[] createArray(int size) {
    return new BrowseGiftProtocol[size];
  }
}
