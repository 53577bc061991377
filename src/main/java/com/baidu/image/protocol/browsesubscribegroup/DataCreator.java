/*
 * Reverses Data.writeToParcel by reading one tagged value into subscribeInfo. It uses that class's
 * loader so the Parcelable type can be found.
 */
package com.baidu.image.protocol.browsesubscribegroup;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public Data readFromParcel(Parcel parcel) {
    Data data = new Data();
    data.subscribeInfo = (SubscribeInfo) parcel
        .readValue(SubscribeInfo.class.getClassLoader());
    return data;
  }

  /**
   * Only allocates the array; every slot stays null until the caller fills it.
   */
  public Data[] createArray(int size) {
    return new Data[size];
  }

}
