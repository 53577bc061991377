/*
 * Parcelable comment on a picture. It holds two UserInfoProtocol users, the picture id, the text,
 * two times, a flag, adminAccount and the comment id, plus gift fields. Only the first nine fields
 * are written to a parcel, in declaration order, and CommentProtocolCreator rebuilds the object.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentProtocol implements Parcelable {

    UserInfoProtocol userInfo;
    UserInfoProtocol guserInfo;
    String picId;
    String content;
    String commentTime;
    String flag;
    String updateTime;
    /**
     * adminAccount is reached only by code in this package, and in the parcel it sits between
     * updateTime and commentId.
     */
    String adminAccount;
    String commentId;
    // gift comments only: filled from the server's JSON, not carried through the parcel
    int commentType;
    int giftType;
    int giftNum;
    String giftName;

    public static final Parcelable.Creator<CommentProtocol> CREATOR = new CommentProtocolCreator();

    /**
     * A copy made from a parcel reads 0 here and in the other int gift getters, and null for
     * giftName, because writeToParcel skips these fields.
     */
    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoProtocol getGuserInfo() {
        return guserInfo;
    }

    public void setGuserInfo(UserInfoProtocol guserInfo) {
        this.guserInfo = guserInfo;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores each object behind a type tag. The reader must follow the same
        // nine-step order and use a class loader able to load UserInfoProtocol, and null users
        // come back as null.
        dest.writeValue(userInfo);
        dest.writeValue(guserInfo);
        dest.writeValue(picId);
        dest.writeValue(content);
        dest.writeValue(commentTime);
        dest.writeValue(flag);
        dest.writeValue(updateTime);
        dest.writeValue(adminAccount);
        dest.writeValue(commentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
