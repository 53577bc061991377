/*
 * Recreates a VideoProtocol from a Parcel, reading its duration, URL and id, with the untyped
 * Creator methods delegating to the typed ones.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoProtocolCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public VideoProtocol readFromParcel(Parcel in) {
    VideoProtocol result = new VideoProtocol();
    result.duration = (Integer) in.readValue(Integer.class.getClassLoader());
    result.videoUrl = (String) in.readValue(String.class.getClassLoader());
    result.videoId = (String) in.readValue(String.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public VideoProtocol[] createArray(int size) {
    // Returns an array of nulls for the caller to fill, so a size of 0 gives an empty array and a
    // negative size throws NegativeArraySizeException.
    return new VideoProtocol[size];
  }
}
