/*
 * Groups recording defaults for camera size, encoder size and limits, bitrate, frame rate,
 * keyframe interval, audio channels, sample rate and container format. Only the sample rate has an
 * accessor.
 */
package com.baidu.image.birecorder.config;

public class RecorderConfig {
    //camera
    private int cameraWidth = 480;
    private int cameraHeight = 640;

    //encoder
    private int videoWidth = 480;
    private int videoHeight = 640;
    private int maxWidth = 640;
    private int maxHeight = 480;
    private int videoBitrate = 1024 * 1024;
    //视频帧率
    private int frameRate = 20;
    //关键帧间隔
    private int keyFrameInterval = 5;
    //声道数
    private int audioChannels = 1;
    //采样率
    private int sampleRate = 44100;
    private String format = "mp4";

    public int getSampleRate() {
        return sampleRate;
    }
}
