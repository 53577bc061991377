package com.baidu.video.processing.player.frame;

import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.CacheManager;

import java.io.File;

/**
 * Names of the frames extracted from a part into its cache folder: frames_video_N.jpg, N from 1.
 */
public class FrameFiles {

    public static String getFramePath(VideoPart part, int index) {
        return new File(CacheManager.getInstance().getFramesDir(part), "frames_video_" + index + ".jpg")
                .getAbsolutePath();
    }
}
