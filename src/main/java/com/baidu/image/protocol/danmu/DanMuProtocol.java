/*
 * Holds one danmu entry (a videoTime, a giftNum, an isLocal int, text content, a type and a
 * UserInfoProtocol) and flattens it into a Parcel through writeToParcel, with CREATOR supplying
 * the read side.
 */
package com.baidu.image.protocol.danmu;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * 弹幕协议
 *
 */
public class DanMuProtocol implements Parcelable {

    int videoTime;
    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    int giftNum;

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    int isLocal;

    public int getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    UserInfoProtocol userInfo;

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public static final Parcelable.Creator<DanMuProtocol> CREATOR = new DanMuProtocolCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {

        // Each field goes through writeValue, which writes a type tag before the value; the reader
        // must take values back in this same order, videoTime first and userInfo last.
        dest.writeValue(videoTime);
        dest.writeValue(giftNum);
        dest.writeValue(isLocal);
        dest.writeValue(content);
        dest.writeValue(type);
        // writeValue records a null userInfo as a null tag, and throws for an object type that
        // Parcel cannot write.
        dest.writeValue(userInfo);
    }
}
