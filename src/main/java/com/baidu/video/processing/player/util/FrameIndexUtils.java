package com.baidu.video.processing.player.util;

import com.baidu.video.processing.model.VideoPart;

/**
 * Maps a position in the source video to a frame of the part.
 */
public class FrameIndexUtils {

    /**
     * Frames of the part before the position, in ms of the source: at 20 fps, 3500 in a part
     * starting at 1000 gives 50; the part's end gives its frame count.
     */
    public static int getFrameIndex(VideoPart part, long position) {
        return (int) ((position - part.getStartMs()) * part.getFrameRate() / 1000);
    }
}
