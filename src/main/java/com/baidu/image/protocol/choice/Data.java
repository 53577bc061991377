/*
 * Holds the four lists of a choice response: channels, choice tags, choice entries and
 * subscriptions. It makes them parcelable: writeToParcel writes the four lists, and
 * ChoiceDataCreator, installed as CREATOR, reads them back in the same order into the instance's
 * own empty lists.
 */
package com.baidu.image.protocol.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.ChoiceTagProtocol;
import com.baidu.image.protocol.SubScriptProtocol;
import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable{


  /**
   * All four lists start empty and non-null. The creator relies on this because it fills them in
   * place rather than assigning them.
   */
  List<TagProtocol> channelList = new ArrayList<TagProtocol>();
  List<ChoiceTagProtocol> choiceList = new ArrayList<ChoiceTagProtocol>();
  List<ChoiceProtocol> choiceDataList = new ArrayList<ChoiceProtocol>();
  List<SubScriptProtocol> subscribeList = new ArrayList<SubScriptProtocol>();

  /**
   * @return The channelList
   */
  public List<TagProtocol> getChannelList() {
    // Returns the live list, so a caller's changes show up in this Data and in anything later
    // written to a Parcel.
    return channelList;
  }

  public void setChannelList(List<TagProtocol> channelList) {
    this.channelList = channelList;
  }



  /**
   * @return The choiceList
   */
  public List<ChoiceTagProtocol> getChoiceList() {
    return choiceList;
  }

  public void setChoiceList(List<ChoiceTagProtocol> choiceList) {
    this.choiceList = choiceList;
  }

  /**
   * @return The choiceDataList
   */
  public List<ChoiceProtocol> getChoiceDataList() {
    return choiceDataList;
  }

  public void setChoiceDataList(List<ChoiceProtocol> choiceDataList) {
    this.choiceDataList = choiceDataList;
  }

  /**
   * @return The subscribeList
   */
  public List<SubScriptProtocol> getSubscribeList() {
    return subscribeList;
  }

  public void setSubscribeList(List<SubScriptProtocol> subscribeList) {
    this.subscribeList = subscribeList;
  }

  /**
   * Android rebuilds Data from a Parcel through a public static field with exactly this name.
   */
  public static final Creator<Data> CREATOR = new ChoiceDataCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of these four writes must match the reads in ChoiceDataCreator.
    dest.writeList(channelList);
    dest.writeList(choiceList);
    dest.writeList(choiceDataList);
    dest.writeList(subscribeList);
  }
}
