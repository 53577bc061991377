package com.baidu.util.audiocore;

/**
 * The advertisement signal handed to the native player: which signal, for which ad, and the
 * timers in milliseconds.
 */
class AdvertiseMentInfoReport {
    int singal;
    int curIndex;
    long timerAbsoluteSumMs;
    long timerRelativeSumMs;
}
