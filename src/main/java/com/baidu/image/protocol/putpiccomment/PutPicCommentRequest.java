/*
 * Collects the fields of a picture comment post: uid, guid, picId, text, commentId and ruid, plus
 * mediaType, giftType, giftNum, commentType and fr. Callers fill it through setters. writeToParcel
 * flattens only the first six, in declaration order, so a copy rebuilt through CREATOR keeps those
 * six and drops the rest.
 */
package com.baidu.image.protocol.putpiccomment;

import android.os.Parcel;
import android.os.Parcelable;

public class PutPicCommentRequest implements Parcelable {

    String uid;
    String guid;
    String picId;
    String text;
    String commentId;
    String ruid;
    // gift comments only, sent with the request but not carried through the parcel
    String mediaType;
    int giftType;
    int giftNum;
    /**
     * commentType and fr also have setters but no getters, and neither gets a slot in the parcel.
     */
    int commentType;
    String fr;

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public static final Parcelable.Creator<PutPicCommentRequest> CREATOR = new PutPicCommentRequestCreator();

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

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(guid);
        dest.writeValue(picId);
        dest.writeValue(text);
        dest.writeValue(commentId);
        dest.writeValue(ruid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
