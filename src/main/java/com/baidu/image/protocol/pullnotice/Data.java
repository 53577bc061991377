/*
 * Holds a list of NoticeProtocol entries and a timestamp string. They are parcelled list first,
 * then timestamp, and PullNoticeDataCreator reads them back in that order.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.NoticeProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    /**
     * Starts as an empty list so readList in the creator has a target to fill.
     */
    List<NoticeProtocol> info = new ArrayList<NoticeProtocol>();
    String timestamp;

    /**
     * Returns the live list rather than a copy, so a caller's edits change what will be parcelled.
     */
    public List<NoticeProtocol> getInfo() {
        return info;
    }

    public void setInfo(List<NoticeProtocol> info) {
        this.info = info;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static final Parcelable.Creator<Data> CREATOR =
            new PullNoticeDataCreator();

      @Override
      public int describeContents() {
          return 0;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
          parcel.writeList(info);
          parcel.writeValue(timestamp);
      }
}
