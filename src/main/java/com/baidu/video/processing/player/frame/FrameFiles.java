package com.baidu.video.processing.player.frame;

import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.CacheManager;

import java.io.File;

/**
 * Names of the frames extracted from a part into its cache folder: frames_video_N.jpg, N the
 * source frame number counted from 1, so frame i of the part is N = start frame + i (as FrameCache
 * reads them).
 */
public class FrameFiles {

    public static String getFramePath(VideoPart part, int index) {
        return new File(CacheManager.getInstance().getFramesDir(part), "frames_video_" + (part.getStartFrame() + index) + ".jpg")
                .getAbsolutePath();
    }
}
