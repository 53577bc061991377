/*
 * Carries a String key and an int pn and writes both to a Parcel as tagged values, key first.
 * SearchYunMusicRequestCreator, set as CREATOR, reads them back in that order.
 */
package com.baidu.image.protocol.musicsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchYunMusicRequest implements Parcelable {
  String key;
  int pn;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getPn() {
    return pn;
  }

  public void setPn(int pn) {
    this.pn = pn;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(key);
    // writeValue boxes pn to Integer, which is why the creator casts the value it reads back to
    // Integer.
    dest.writeValue(pn);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SearchYunMusicRequest> CREATOR =
      new SearchYunMusicRequestCreator();
}
