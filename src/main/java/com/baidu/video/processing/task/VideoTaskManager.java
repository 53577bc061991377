package com.baidu.video.processing.task;

import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.CacheManager;

/**
 * Ends the editing of a part that will not be uploaded.
 */
public class VideoTaskManager {
    private static VideoTaskManager instance = new VideoTaskManager();

    public static VideoTaskManager getInstance() {
        return instance;
    }

    /**
     * Drops the files made for the part and, when it is the current part, clears it so late work
     * for it is ignored. A null part (nothing chosen yet) is left alone.
     */
    public void release(VideoPart part) {
        if (part == null) {
            return;
        }
        if (ProcessingState.isCurrentPart(part)) {
            ProcessingState.setCurrentPart(null);
        }
        CacheManager.getInstance().clearCache(part);
    }
}
