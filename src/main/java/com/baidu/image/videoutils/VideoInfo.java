package com.baidu.image.videoutils;

/**
 * Filled by the native probe. getVideoInfo swaps width and height when rotate % 180 is 90, so they
 * describe the displayed frame.
 */
public class VideoInfo {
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

    public long getDurationMs() {
        return (long) (duration * 1000);
    }

    public boolean hasAudio() {
        return audioCodec != null && audioCodec.length() > 0;
    }
}
