/*
 * Rebuilds a TagIndicatorProtocol from a Parcel, reading string and integer fields in turn, while
 * the Creator interface methods forward to the typed helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class TagIndicatorProtocolCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public TagIndicatorProtocol readFromParcel(Parcel in) {
    TagIndicatorProtocol result = new TagIndicatorProtocol();
    // These six reads run in a fixed sequence that matches how the values were written, and each
    // readValue reads a type tag first, so a misaligned read surfaces as a ClassCastException.
    result.tagName = (String) in.readValue(String.class.getClassLoader());
    result.querySign = (String) in.readValue(String.class.getClassLoader());
    result.isH5 = (Integer) in.readValue(Integer.class.getClassLoader());
    result.type = (Integer) in.readValue(Integer.class.getClassLoader());
    result.url = (String) in.readValue(String.class.getClassLoader());
    result.style = (Integer) in.readValue(Integer.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public TagIndicatorProtocol[] createArray(int size) {
    return new TagIndicatorProtocol[size];
  }
}
