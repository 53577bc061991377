/*
 * Holds four int fields, two Strings, a WealthProtocol and a list of GiftInfoProtocol, and parcels
 * them in one fixed order. MyWealthDataCreator mirrors that order when it rebuilds the object. The
 * getters and setters give direct access, and nothing checks the values.
 */
package com.baidu.image.protocol.mywealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.GiftInfoProtocol;
import com.baidu.image.protocol.WealthProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
  int isCheckins;
  String lastCheckinsDay;
  int persistent;
  int isShare;
  int isNew;
  String discountSign;
  WealthProtocol wealth;
  /**
   * Starts as an empty list because MyWealthDataCreator reads parcel entries into this existing
   * list with readList instead of replacing it.
   */
  List<GiftInfoProtocol> giftInfo = new ArrayList<GiftInfoProtocol>();

  public int getIsCheckins() {
    return isCheckins;
  }

  public void setIsCheckins(int isCheckins) {
    this.isCheckins = isCheckins;
  }

  public String getLastCheckinsDay() {
    return lastCheckinsDay;
  }

  public void setLastCheckinsDay(String lastCheckinsDay) {
    this.lastCheckinsDay = lastCheckinsDay;
  }

  public int getPersistent() {
    return persistent;
  }

  public void setPersistent(int persistent) {
    this.persistent = persistent;
  }

  public int getIsShare() {
    return isShare;
  }

  public void setIsShare(int isShare) {
    this.isShare = isShare;
  }

  public int getIsNew() {
    return isNew;
  }

  public void setIsNew(int isNew) {
    this.isNew = isNew;
  }

  public String getDiscountSign() {
    return discountSign;
  }

  public void setDiscountSign(String discountSign) {
    this.discountSign = discountSign;
  }

  public WealthProtocol getWealth() {
    return wealth;
  }

  public void setWealth(WealthProtocol wealth) {
    this.wealth = wealth;
  }

  public List<GiftInfoProtocol> getGiftInfo() {
    return giftInfo;
  }

  /**
   * Stores the caller's list itself, and that list is the one writeToParcel later writes.
   */
  public void setGiftInfo(List<GiftInfoProtocol> giftInfo) {
    this.giftInfo = giftInfo;
  }

  /**
   * Writes eight values in a fixed sequence that MyWealthDataCreator reads back the same way, so
   * any new field needs the same position on both sides. For example, writing an extra String
   * after isNew without reading it would make the creator take that String as discountSign and
   * then cast a non-null discountSign to WealthProtocol, throwing ClassCastException.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(isCheckins);
    dest.writeValue(lastCheckinsDay);
    dest.writeValue(persistent);
    dest.writeValue(isShare);
    dest.writeValue(isNew);
    dest.writeValue(discountSign);
    // A null wealth is written as a null tag and read back as null, so the creator's cast also
    // passes for a missing wealth.
    dest.writeValue(wealth);
    dest.writeList(giftInfo);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Data> CREATOR = new MyWealthDataCreator();
}
