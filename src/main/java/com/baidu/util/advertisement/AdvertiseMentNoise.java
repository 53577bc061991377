package com.baidu.util.advertisement;

/**
 * A stretch of the song where no advertisement may start, by time (ms) and by position.
 */
public class AdvertiseMentNoise {
    public int startTime;
    public int endTime;
    public int startPos;
    public int endPos;
}
