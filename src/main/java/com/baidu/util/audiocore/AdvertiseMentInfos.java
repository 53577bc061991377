package com.baidu.util.audiocore;

/**
 * The advertisements of one song flattened for the native player: anchors in order, then every
 * anchor's ads one after another (anchorNumsOfAd[i] of them for anchor i), then the noise
 * stretches. Times are in milliseconds.
 */
class AdvertiseMentInfos {
    String mediaUrl;
    int mediaDuration;
    int anchorNums;
    int[] anchorPos;
    int[] anchorTime;
    int[] anchorNumsOfAd;
    int adNums;
    int[] adId;
    String[] adurl;
    int[] adDuration;
    int noiseNums;
    int[] noiseStartTime;
    int[] noiseEndTime;
    int[] noiseStartPos;
    int[] noiseEndPos;

    /**
     * An anchor given only by position (time 0, pos in percent) gets its time from the song's
     * length; every time is kept within the song.
     */
    void normalAnchor() {
        if (anchorTime == null || anchorPos == null) {
            return;
        }
        for (int i = 0; i < anchorNums && i < anchorTime.length; i++) {
            if (anchorTime[i] <= 0 && anchorPos[i] > 0 && mediaDuration > 0) {
                anchorTime[i] = (int) ((long) mediaDuration * anchorPos[i] / 100);
            }
            if (anchorTime[i] < 0) {
                anchorTime[i] = 0;
            } else if (mediaDuration > 0 && anchorTime[i] > mediaDuration) {
                anchorTime[i] = mediaDuration;
            }
        }
    }
}
