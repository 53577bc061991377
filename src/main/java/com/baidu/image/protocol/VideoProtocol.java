/*
 * Holds a video's int duration plus its url and id strings, and writes them to a Parcel as three
 * tagged values, duration first, for VideoProtocolCreator to read back.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoProtocol implements Parcelable {

    /**
     * Nothing here fixes the unit of duration, and setDuration stores any int, including
     * negatives.
     */
    int duration;
    String videoUrl;
    String videoId;

    public static final Parcelable.Creator<VideoProtocol> CREATOR = new VideoProtocolCreator();

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(duration);
        dest.writeValue(videoUrl);
        dest.writeValue(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
