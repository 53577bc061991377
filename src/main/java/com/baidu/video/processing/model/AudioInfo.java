package com.baidu.video.processing.model;

/**
 * The music laid under a video: its file, the window of it that plays (startOffset to endOffset,
 * in ms) and, for songs picked online, the song's description.
 */
public class AudioInfo {
    public String path;
    public long startOffset;
    public long endOffset;
    public long duration;
    public long durationMillis;
    public String songName;
    public String artist;
    public String album;
    public String songJson;
}
