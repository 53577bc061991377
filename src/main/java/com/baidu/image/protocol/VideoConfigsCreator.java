/*
 * Restores VideoConfigs from a Parcel, reading two integer limits and a default video URL, and
 * allocates typed arrays for Parcelable.Creator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoConfigsCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public VideoConfigs readFromParcel(Parcel in) {
    VideoConfigs result = new VideoConfigs();
    // Integers come back boxed and may be null if null was written, so callers that unbox
    // preloadSize or homeHotRefreshCostLimit need a check.
    result.preloadSize = (Integer) in.readValue(Integer.class.getClassLoader());
    result.homeHotRefreshCostLimit = (Integer) in
        .readValue(Integer.class.getClassLoader());
    result.defaultVideoUrl = (String) in
        .readValue(String.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public VideoConfigs[] createArray(int size) {
    return new VideoConfigs[size];
  }
}
