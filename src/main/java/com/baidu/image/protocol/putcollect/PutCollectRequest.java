/*
 * Parcelable request made of seven strings: uid, picId, guid, objUrl, thumbnailUrl, fromUrl and
 * text. Callers fill them through the setters, then writeToParcel flattens them in declaration
 * order and the CREATOR rebuilds the request from that sequence.
 */
package com.baidu.image.protocol.putcollect;

import android.os.Parcel;
import android.os.Parcelable;

public class PutCollectRequest implements Parcelable {

    String uid;
    String picId;
    String guid;
    /**
     * The three URL fields are plain strings; nothing here checks their format, and any that are
     * unset are parcelled as null.
     */
    String objUrl;
    String thumbnailUrl;
    String fromUrl;
    String text;

    public static final Parcelable.Creator<PutCollectRequest> CREATOR = new PutCollectRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout is these seven strings in this order; since they share one type, a
        // reader that is off by one position shifts every value without any error.
        dest.writeValue(uid);
        dest.writeValue(picId);
        dest.writeValue(guid);
        dest.writeValue(objUrl);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(fromUrl);
        dest.writeValue(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
