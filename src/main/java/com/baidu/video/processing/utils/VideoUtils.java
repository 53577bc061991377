package com.baidu.video.processing.utils;

import com.baidu.image.videoutils.VideoInfo;

/**
 * Size of the frames taken from a video: its shown size (width and height already swapped for a
 * rotated video).
 */
public class VideoUtils {

    public static int[] getFrameSize(VideoInfo info) {
        return new int[]{info.width, info.height};
    }
}
