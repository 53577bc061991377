/*
 * Describes one time range of a source video, from startMs to endMs, together with its probed
 * VideoInfo and an optional directory of extracted JPEG frames, and carries it across a Parcel.
 * Frame rate and frame paths depend on whether frameDir is set: with it, the probed rate is used
 * and paths point into that directory; without it, the rate is capped at 20 and paths come from
 * FrameFiles. fromPath builds a part that covers a whole file.
 */
package com.baidu.video.processing.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.player.frame.FrameFiles;
import com.baidu.video.processing.utils.VideoUtils;

import java.io.File;

public class VideoPart implements Parcelable {

    /**
     * Set at construction and carried through the Parcel, so a part keeps the same getCacheKey
     * across processes.
     */
    private final long createdAt;

    private String sourcePath;
    private VideoInfo videoInfo;
    private long startMs;
    private long endMs;
    private String outputPath;
    private String frameDir;
    private String tag;

    public static final Creator<VideoPart> CREATOR = new VideoPartCreator();

    public VideoPart() {
        createdAt = System.currentTimeMillis();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; tag is not part of the
     * parcel and comes back null.
     */
    protected VideoPart(Parcel in) {
        createdAt = in.readLong();
        sourcePath = in.readString();
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        startMs = in.readLong();
        endMs = in.readLong();
        outputPath = in.readString();
        frameDir = in.readString();
    }

    public void setSourcePath(String source) {
        sourcePath = source;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setVideoInfo(VideoInfo info) {
        videoInfo = info;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setOutputPath(String output) {
        outputPath = output;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public long getDuration() {
        return endMs - startMs;
    }

    public long getDurationMs() {
        return getDuration();
    }

    public int getFrameCount() {
        // Truncates: e.g. 5000 ms at 20 fps gives 100 frames.
        return (int)(getDuration() * getFrameRate() / 1000);
    }

    public void setStartMs(long start) {
        startMs = start;
    }

    public int getStartFrame() {
        // One-based index of the frame at startMs, using a whole-millisecond interval: at 20 fps
        // the interval is 50, so startMs 1000 gives 21. A frame rate of 0 makes 1000 / 0 throw
        // ArithmeticException.
        return (int)(startMs / (1000 / getFrameRate()) + 1);
    }

    public long getStartMs() {
        return startMs;
    }

    public void setEndMs(long end) {
        endMs = end;
    }

    public long getEndMs() {
        return endMs;
    }

    public String getCacheKey() {
        // Plain concatenation; createdAt keeps apart two parts that have the same source and
        // range.
        return sourcePath + startMs + endMs + createdAt;
    }

    @Deprecated
    public long getFrameIntervalMs() {
        return 1000 / getFrameRate();
    }

    public int getFrameRate() {
        // Extracted frames follow the video's own rate, truncated to int; otherwise the rate is at
        // most 20 fps, e.g. 29.97 becomes 20 and 15.5 becomes 15.
        return hasFrameDir() ? (int)videoInfo.frameRate : videoInfo.frameRate > 20 ? 20 : (int)videoInfo.frameRate ;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int[] getFrameSize() {
        return VideoUtils.getFrameSize(videoInfo);
    }

    public boolean hasAudio() {
        return videoInfo.hasAudio();
    }


    /**
     * get frame path
     *
     * @param i frame index
     * @return path
     */
    public String getFramePath(int i) {
        // hasFrameDir() chooses between plain <index>.jpg naming inside frameDir and the
        // FrameFiles scheme.
        return hasFrameDir() ? frameDir + "/" + i + ".jpg" : FrameFiles.getFramePath(this, i);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(createdAt);
        parcel.writeString(sourcePath);
        parcel.writeParcelable(videoInfo, flags);
        parcel.writeLong(startMs);
        parcel.writeLong(endMs);
        parcel.writeString(outputPath);
        parcel.writeString(frameDir);
    }

    public String getFrameDir() {
        return frameDir;
    }

    public void setFrameDir(String frameDir) {
        this.frameDir = frameDir;
    }

    public boolean hasFrame(int frameIndex) {
        String path = getFramePath(frameIndex);
        // A null path counts as a missing frame.
        return path != null && new File(path).exists();
    }

    public static VideoPart fromPath(String path) {
        VideoPart part = null;
        try {
            // Any failure while probing the file or reading its duration returns null instead of
            // throwing.
            VideoInfo info = VideoNativeAdapter.getVideoInfo(path);
            part = new VideoPart();
            part.setVideoInfo(info);
            part.setStartMs(0);
            part.setEndMs(info.getDurationMs());
            part.setSourcePath(path);
        } catch (Exception e) {
            e.printStackTrace();
            part = null;
        }
        return part;
    }

    /**
     * Largest size with the video's aspect ratio that fits inside size: e.g. 1000x1000 with ratio
     * 16/9 keeps the width and cuts the height to 562. A new array is returned, and size is left
     * unchanged.
     */
    public int[] fitSize(int[] size) {
        int width = size[0];
        int height = size[1];
        float ratio = videoInfo.getAspectRatio();
        float currentRatio = width / (float)height;
        if (currentRatio > ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        return new int[] {width, height};
    }

    public boolean hasFrameDir() {
        return !TextUtils.isEmpty(frameDir);
    }
}
