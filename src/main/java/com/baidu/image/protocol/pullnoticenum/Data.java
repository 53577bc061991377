/*
 * Holds four int counters, fansN, commentN, likeN and noticeN, and parcels them in that order for
 * PullNoticeNumDataCreator to read back.
 */
package com.baidu.image.protocol.pullnoticenum;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {
    /**
     * The counters stay at 0 until they are set.
     */
    int fansN;
    int commentN;
    int likeN;
    int noticeN;

    public int getFansN() {
        return fansN;
    }

    public void setFansN(int fansN) {
        this.fansN = fansN;
    }

    public int getCommentN() {
        return commentN;
    }

    public void setCommentN(int commentN) {
        this.commentN = commentN;
    }

    public int getLikeN() {
        return likeN;
    }

    public void setLikeN(int likeN) {
        this.likeN = likeN;
    }

    public int getNoticeN() {
        return noticeN;
    }

    public void setNoticeN(int noticeN) {
        this.noticeN = noticeN;
    }

    public static final Parcelable.Creator<Data> CREATOR =
            new PullNoticeNumDataCreator();

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
      // writeValue boxes each int and tags it as an Integer, which is what lets the creator cast
      // each readValue result to Integer.
      parcel.writeValue(fansN);
      parcel.writeValue(commentN);
      parcel.writeValue(likeN);
      parcel.writeValue(noticeN);
  }
}
