/*
 * Describes a video in the media selector, with mediaType 2 and a duration that is parcelled after
 * the base-class fields. PreviewAdapter depends on mediaType 2 to cast entries to this class.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorVideo extends SelectorMediaBase {

    /**
     * Reads the base fields first and then duration, in the same order writeToParcel writes them.
     */
    protected SelectorVideo(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    public static final Parcelable.Creator<SelectorVideo> CREATOR = new SelectorVideoCreator();

    /**
     * Unlike the other constructors, this one does not assign mediaType 2.
     */
    public SelectorVideo() {
    }

    public long duration;

    public SelectorVideo(String uri, boolean isChecked) {
        mediaType = 2;
        this.uri = uri;
        this.isChecked = isChecked;
    }

    public SelectorVideo(String uri, String originalUri, long size, boolean isChecked, String dispName, String bucketName, String thumbnail, long duration) {
        mediaType = 2;
        this.uri = uri;
        this.originalUri = originalUri;
        this.size = size;
        this.isChecked = isChecked;
        this.dispName = dispName;
        this.bucketName = bucketName;
        this.thumbnail = thumbnail;
        isEdited = false;

        this.duration = duration;
    }
}
