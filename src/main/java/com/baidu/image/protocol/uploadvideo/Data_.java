/*
 * Holds one video part's number, eTag, video id and upload id and writes them into an Android
 * Parcel, while reading them back is left to the CREATOR.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class Data_ implements Parcelable {

    int partNumber;
    String eTag;
    String videoId;
    String uploadId;

    /**
     * Android looks up this public static CREATOR to rebuild the object, so its reader must take
     * values in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Data_> CREATOR = new UploadVideoPartDataCreator();

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, boxing partNumber as an Integer and letting
        // null strings pass.
        dest.writeValue(partNumber);
        dest.writeValue(eTag);
        dest.writeValue(videoId);
        dest.writeValue(uploadId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
