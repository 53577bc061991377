package com.baidu.video.processing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The edit state of a video kept for its upload: for a song picked online, the song's description
 * as JSON, applied again when the upload runs.
 */
public class VideoEditModel implements Parcelable {

    public String songJson;

    public VideoEditModel() {
    }

    protected VideoEditModel(Parcel in) {
        songJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VideoEditModel> CREATOR = new Parcelable.Creator<VideoEditModel>() {
        @Override
        public VideoEditModel createFromParcel(Parcel in) {
            return new VideoEditModel(in);
        }

        @Override
        public VideoEditModel[] newArray(int size) {
            return new VideoEditModel[size];
        }
    };
}
