/*
 * Holds a String key, a list of SongProtocol and an int isNeedNext. It writes them to a Parcel in
 * the order key, isNeedNext, musicList, and MusicSearchDataCreator, set as CREATOR, reads them
 * back in that same order.
 */
package com.baidu.image.protocol.musicsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.music.SongProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
  String key;
  /**
   * Starts as an empty list because the creator appends parcel entries into this existing list
   * with readList instead of assigning a new one.
   */
  List<SongProtocol> musicList = new ArrayList<SongProtocol>();
  int isNeedNext;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getIsNeedNext() {
    return isNeedNext;
  }

  public void setIsNeedNext(int isNeedNext) {
    this.isNeedNext = isNeedNext;
  }

  /**
   * Returns the stored list itself, so a caller's changes to it are what a later writeToParcel
   * writes.
   */
  public List<SongProtocol> getMusicList() {
    return musicList;
  }

  public void setMusicList(List<SongProtocol> musicList) {
    this.musicList = musicList;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(key);
    dest.writeValue(isNeedNext);
    dest.writeList(musicList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Data> CREATOR = new MusicSearchDataCreator();
}
