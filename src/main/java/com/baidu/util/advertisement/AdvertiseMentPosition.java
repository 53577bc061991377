package com.baidu.util.advertisement;

/**
 * Where an advertisement goes into the song: at time milliseconds, or, when time is 0, at pos
 * percent of the song's length.
 */
public class AdvertiseMentPosition {
    public int pos;
    public int time;
}
