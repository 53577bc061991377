/*
 * Reverses this package's Data.writeToParcel. It reads four lists in the order channelList,
 * choiceList, choiceDataList, subscribeList, filling each in place with its element type's loader.
 */
package com.baidu.image.protocol.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.ChoiceTagProtocol;
import com.baidu.image.protocol.SubScriptProtocol;
import com.baidu.image.protocol.TagProtocol;

final class ChoiceDataCreator implements Parcelable.Creator {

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
    // Each readList appends to the empty list made by Data's field initializers. Reading in
    // another order would put elements of one type into another type's list.
    parcel.readList(data.channelList, TagProtocol.class.getClassLoader());
    parcel.readList(data.choiceList, ChoiceTagProtocol.class.getClassLoader());
    parcel.readList(data.choiceDataList, ChoiceProtocol.class.getClassLoader());
    parcel.readList(data.subscribeList, SubScriptProtocol.class.getClassLoader());
    return data;
  }

  public Data[] createArray(int size) {
    return new Data[size];
  }

}
