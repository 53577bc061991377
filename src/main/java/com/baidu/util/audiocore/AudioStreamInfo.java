package com.baidu.util.audiocore;

/**
 * The format of a raw audio stream: samples per second, channels, kbit/s and bits per sample.
 */
public class AudioStreamInfo {
    public int sampleRate;
    public int Channels;
    public int bitRate;
    public int bitsPerSample;
}
