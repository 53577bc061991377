/*
 * Request carrying the comment id to remove together with the uid and guid of the caller, for
 * Parcel transport between Android components.
 */
package com.baidu.image.protocol.deletecomment;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteCommentRequest implements Parcelable {

    String commentId;
    String uid;
    String guid;

    public static final Parcelable.Creator<DeleteCommentRequest> CREATOR = new DeleteCommentRequestCreator();

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order commentId, uid, guid is the layout the reading creator must follow. Swapping
        // any two lines silently swaps those ids on the reading side.
        dest.writeValue(commentId);
        dest.writeValue(uid);
        dest.writeValue(guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
