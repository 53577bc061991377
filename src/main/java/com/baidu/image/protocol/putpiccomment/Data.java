/*
 * Wraps the single comment identifier that a PutPicCommentResponse carries as its data, and
 * parcels it as the only value, which CREATOR reads back as one value.
 */
package com.baidu.image.protocol.putpiccomment;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    String commentId;

    public static final Parcelable.Creator<Data> CREATOR = new PutPicCommentDataCreator();

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null commentId is written as a null marker
        // instead of failing.
        dest.writeValue(commentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
