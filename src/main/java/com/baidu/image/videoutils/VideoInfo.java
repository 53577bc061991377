/*
 * Holds the properties of one media file (codecs, sample and pixel formats, bit rates, frame size,
 * duration, frame and sample counts, rotation, path and aspect ratios) and lets them pass between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is the entry point the framework uses to rebuild an
 * instance.
 */
package com.baidu.image.videoutils;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    public String videoCodec;
    public String audioCodec;
    public String pixFmt;
    public String sampleFmt;
    public long bitRate;
    public long videoBitRate;
    public long audioBitRate;
    public int width;
    public int height;
    public double duration;
    public long nbFrames;
    public double frameRate;
    public int sampleRate;
    public int nbChannels;
    public int rotate;
    public String path;
    public double dar;
    public double sar;

    public VideoInfo() {
    }

    /**
     * Each read must match writeToParcel in order and type, so adding or moving a field on only
     * one side shifts every later value.
     */
    protected VideoInfo(Parcel in) {
        videoCodec = in.readString();
        audioCodec = in.readString();
        pixFmt = in.readString();
        sampleFmt = in.readString();
        bitRate = in.readLong();
        videoBitRate = in.readLong();
        audioBitRate = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readDouble();
        nbFrames = in.readLong();
        frameRate = in.readDouble();
        sampleRate = in.readInt();
        nbChannels = in.readInt();
        rotate = in.readInt();
        path = in.readString();
        dar = in.readDouble();
        sar = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoCodec);
        dest.writeString(audioCodec);
        dest.writeString(pixFmt);
        dest.writeString(sampleFmt);
        dest.writeLong(bitRate);
        dest.writeLong(videoBitRate);
        dest.writeLong(audioBitRate);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(duration);
        dest.writeLong(nbFrames);
        dest.writeDouble(frameRate);
        dest.writeInt(sampleRate);
        dest.writeInt(nbChannels);
        dest.writeInt(rotate);
        dest.writeString(path);
        dest.writeDouble(dar);
        dest.writeDouble(sar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static field by the name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Width over height of the shown frame.
     */
    public float getAspectRatio() {
        // The float cast avoids integer division, so 1920 by 1080 gives about 1.78, not 1; a
        // height of 0 yields Infinity or NaN instead of throwing.
        return width / (float) height;
    }

    public long getDurationMs() {
        // The cast truncates, so 12.3456 seconds becomes 12345 ms.
        return (long) (duration * 1000);
    }

    public boolean hasAudio() {
        // A null or empty codec name both count as no audio.
        return audioCodec != null && audioCodec.length() > 0;
    }
}
