/*
 * Rebuilds an AdProtocol from a Parcel by reading a nested AdInfo before the postBack string.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class AdProtocolCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public AdProtocol readFromParcel(Parcel in) {
    AdProtocol result = new AdProtocol();
    // AdInfo's class loader lets readValue locate the nested parcelable's creator, and a null
    // entry leaves adInfo null.
    result.adInfo = (AdInfo) in.readValue(AdInfo.class.getClassLoader());
    result.postBack = (String) in.readValue(String.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public AdProtocol[] createArray(int size) {
    return new AdProtocol[size];
  }
}
