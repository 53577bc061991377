/*
 * Turns a Parcel back into an AdInfo and allocates AdInfo arrays, with the untyped Creator methods
 * simply forwarding to the typed helpers below.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class AdInfoCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public AdInfo readFromParcel(Parcel in) {
    AdInfo result = new AdInfo();
    // Reads must follow the order the fields were written, since each readValue consumes the next
    // tagged value; any shift fails at a cast.
    result.adPosition = (Integer) in.readValue(Integer.class.getClassLoader());
    result.adUrlWise = (String) in.readValue(String.class.getClassLoader());
    result.adTitle = (String) in.readValue(String.class.getClassLoader());
    result.adDesc = (String) in.readValue(String.class.getClassLoader());
    result.adImage = (String) in.readValue(String.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public AdInfo[] createArray(int size) {
    return new AdInfo[size];
  }
}
