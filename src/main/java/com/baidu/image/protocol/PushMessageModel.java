/*
 * Parcelable model of a push message, reached from NoticeProtocol.pushNotice. It holds eight
 * string fields with getters, and setters for all but msgID. writeToParcel writes them in fixed
 * order with writeValue, and PushMessageModelCreator rebuilds them from that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageModel implements Parcelable {
    String activeId;
    String infoType;
    String behiveType;
    String contentText;
    String albumId;
    String pid;
    String expiryDate;
    String msgID;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getBehiveType() {
        return behiveType;
    }

    public void setBehiveType(String behiveType) {
        this.behiveType = behiveType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * msgID has a getter but no setter; the field is package-private, so code in this package can
     * assign it directly.
     */
    public String getMsgID() {
        return msgID;
    }

    /**
     * Leaves every field null until set.
     */
    public PushMessageModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Eight strings in fixed order, each of which may be null. CREATOR must read them back in
        // the same order.
        dest.writeValue(activeId);
        dest.writeValue(infoType);
        dest.writeValue(behiveType);
        dest.writeValue(contentText);
        dest.writeValue(albumId);
        dest.writeValue(pid);
        dest.writeValue(expiryDate);
        dest.writeValue(msgID);

    }

    public static final Parcelable.Creator<PushMessageModel> CREATOR = new PushMessageModelCreator();
}
