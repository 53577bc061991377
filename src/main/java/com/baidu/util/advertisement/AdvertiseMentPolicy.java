package com.baidu.util.advertisement;

/**
 * When advertisements are inserted: after firstInsertSongNum songs, a song counting once played
 * for singleSongValidTime seconds, then every singleSongMaxCount songs, within maxTotalTime
 * seconds of listening.
 */
public class AdvertiseMentPolicy {
    public int firstInsertSongNum;
    public int singleSongValidTime;
    public int singleSongMaxCount;
    public int maxTotalTime;
    public boolean needCalcAdProgress;
}
