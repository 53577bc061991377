/*
 * Holds a recording's result, its paths, format and stream figures, and flattens it into a Parcel.
 * A Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * twelve fields in the same order and with the same types. A new field has to go into the same
 * place in both. CREATOR hands reconstruction to MediaOutputObjectCreator.
 */
package com.baidu.image.birecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a recording produced, handed back to the caller: an ".mp4" video at path, or (".jpg") a
 * folder of frames plus an audio file, with the stream facts the upload needs.
 */
public class MediaOutputObject implements Parcelable {

    private String extension;
    private String videoPath;
    private String audioPath;
    private String framesPath;
    private String audioCodec;
    private int streamCount;
    private double duration;
    private double frameRate;
    private long frameCount;
    private int width;
    private int height;
    private long audioBitRate;

    public MediaOutputObject() {
    }

    /**
     * Reads in exactly writeToParcel's order; one field out of place would shift every later
     * value.
     */
    protected MediaOutputObject(Parcel in) {
        extension = in.readString();
        videoPath = in.readString();
        audioPath = in.readString();
        framesPath = in.readString();
        audioCodec = in.readString();
        streamCount = in.readInt();
        duration = in.readDouble();
        frameRate = in.readDouble();
        frameCount = in.readLong();
        width = in.readInt();
        height = in.readInt();
        audioBitRate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the trip, since readString returns null for a null written by
        // writeString.
        dest.writeString(extension);
        dest.writeString(videoPath);
        dest.writeString(audioPath);
        dest.writeString(framesPath);
        dest.writeString(audioCodec);
        dest.writeInt(streamCount);
        dest.writeDouble(duration);
        dest.writeDouble(frameRate);
        dest.writeLong(frameCount);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(audioBitRate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<MediaOutputObject> CREATOR = new MediaOutputObjectCreator();

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The output's extension: ".mp4" or ".jpg".
     */
    public String getFormat() {
        return extension;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * PixelSink.finish sets this to the joined video file.
     */
    public String getPath() {
        return videoPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * For frame output, the recorded audio that goes with the frames.
     */
    public String getOutputPath() {
        return audioPath;
    }

    public void setFramesPath(String framesPath) {
        this.framesPath = framesPath;
    }

    public String getFrameDir() {
        return framesPath;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }

    public double getDuration() {
        // Only the Parcel constructor sets duration, so a newly built object reports 0.
        return duration;
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public double getFrameRate() {
        return frameRate;
    }

    public void setFrameCount(long frameCount) {
        this.frameCount = frameCount;
    }

    public long getFrameCount() {
        return frameCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public long getAudioBitRate() {
        // Like duration, this is set only by the Parcel constructor and is 0 otherwise.
        return audioBitRate;
    }
}
