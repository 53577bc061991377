package com.baidu.util.audiocore;

/**
 * The player's working copy of an AdvertiseMentPolicy, with its counters; sizes are in bytes of
 * decoded audio.
 */
class AdvertiseMentPolicyInline {
    boolean bNeedCalcAdProgress;
    int pFirstInsertSongNum;
    int pSingalSongValidTime;
    int pSingalSongMaxCount;
    int pMaxTotalTime;
    boolean pFirstInsertSongFinished;
    boolean pSingalSongMaxCountCalcValid;
    boolean pSingalSongCalcValid;
    boolean pAdPlayingValid;
    int pSingalSongValidCount;
    long pSingalSongValidSize;
    long pSingalSongSumSize;
    long pSingalSongSumLastSize;
    long pSingalAdSumSize;
    long pMultiAdSumSize;
}
