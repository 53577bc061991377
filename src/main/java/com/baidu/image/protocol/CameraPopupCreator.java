/*
 * Recreates a CameraPopup from a Parcel by reading its two nested objects, picture info first and
 * header second.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class CameraPopupCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public CameraPopup readFromParcel(Parcel in) {
    CameraPopup result = new CameraPopup();
    result.picInfo = (PicProtocol) in
        .readValue(PicProtocol.class.getClassLoader());
    // Reading in any other order than the values were written would hand one type to the other's
    // cast and throw.
    result.header = (OperativeProtocol) in
        .readValue(OperativeProtocol.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public CameraPopup[] createArray(int size) {
    return new CameraPopup[size];
  }
}
