/*
 * Turns a Parcel back into a WealthProtocol of five integer counters, read one by one in a fixed
 * order, and allocates arrays of it.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class WealthProtocolCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  /** 读取Parcel */
  public WealthProtocol readFromParcel(Parcel in) {
    WealthProtocol result = new WealthProtocol();
    // All five reads use readValue with the Integer loader, so any counter written as null stays
    // null here rather than becoming zero.
    result.balance = (Integer) in.readValue(Integer.class.getClassLoader());
    result.diamond = (Integer) in.readValue(Integer.class.getClassLoader());
    result.durian = (Integer) in.readValue(Integer.class.getClassLoader());
    result.totalDurian = (Integer) in.readValue(Integer.class.getClassLoader());
    result.receiveGiftNum = (Integer) in.readValue(Integer.class.getClassLoader());
    return result;
  }

  /** 创建数组 */
  public WealthProtocol[] createArray(int size) {
    return new WealthProtocol[size];
  }
}
