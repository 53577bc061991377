/*
 * Holds share data in three strings and a flag, with a constructor for each combination, and
 * round-trips through a Parcel as title, content, enabled as one byte, then url.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share data. enabled defaults to true.
 */
public class ShareModel implements Parcelable {

    private String title;

    private String content;

    private boolean enabled = true;

    private String url;

    public static final Creator<ShareModel> CREATOR = new ShareModelCreator();

    /**
     * Must read in the order writeToParcel writes; enabled comes back true for any nonzero byte.
     */
    protected ShareModel(Parcel in) {
        title = in.readString();
        content = in.readString();
        enabled = in.readByte() != 0;
        url = in.readString();
    }

    public ShareModel(String title) {
        this.title = title;
    }

    public ShareModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * content stays null with this constructor, so getContent and the getters that alias it return
     * null.
     */
    public ShareModel(String title, boolean enabled, String url) {
        this.title = title;
        this.enabled = enabled;
        this.url = url;
    }

    public ShareModel(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * getSharePath and getShareImageUrl both return title, and getThumbnail and getShareImagePath
     * both return content, so each pair gives the same string.
     */
    public String getSharePath() {
        return title;
    }

    public String getThumbnail() {
        return content;
    }

    /**
     * Returns enabled, which is true unless the boolean constructor passed false or a parcel
     * carried a zero byte.
     */
    public boolean isStaticImage() {
        return enabled;
    }

    public String getShareImageUrl() {
        return title;
    }

    public String getShareImagePath() {
        return content;
    }

    /**
     * The face share keeps the uploaded picture's id in url.
     */
    public String getPid() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(url);
    }
}
