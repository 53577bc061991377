/*
 * Holds process-wide static state for the processing screens: the part being worked on, sticker,
 * audio and video info, a ratio and an index. Each value stays until a setter replaces it.
 */
package com.baidu.video.processing;

import com.baidu.image.videoutils.VideoInfo;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;

public class ProcessingState {
    private static VideoPart currentPart = null;
    private static VideoStickersInfo stickersInfo = null;
    private static AudioInfo modelInfo = null;
    /**
     * Ratio starts at 0.5 until setRatio is called, and index starts at 0.
     */
    private static float ratio = 0.5f;
    private static int index;
    private static VideoInfo videoInfo = null;

    public static void setCurrentPart(VideoPart part) {
        currentPart = part;
    }

    public static boolean isCurrentPart(VideoPart part) {
        // Compares by identity, not equals. After setCurrentPart(null), any non-null part gives
        // false, and this is how the handlers and the grabber drop work for a cancelled part.
        return currentPart == part;
    }

    public static VideoPart getCurrentPart() {
        return currentPart;
    }

    public static void setStickersInfo(VideoStickersInfo info) {
        stickersInfo = info;
    }

    public static VideoStickersInfo getStickersInfo() {
        return stickersInfo;
    }

    public static AudioInfo getModelInfo() {
        return modelInfo;
    }

    public static void setModelInfo(AudioInfo info) {
        modelInfo = info;
    }

    public static float getRatio() {
        return ratio;
    }

    public static void setRatio(float ratio) {
        ProcessingState.ratio = ratio;
    }

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int index) {
        ProcessingState.index = index;
    }

    public static VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static void setVideoInfo(VideoInfo videoInfo) {
        ProcessingState.videoInfo = videoInfo;
    }
}
