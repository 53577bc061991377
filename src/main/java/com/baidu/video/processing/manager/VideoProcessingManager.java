package com.baidu.video.processing.manager;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.FileOperationUtils;

import java.io.File;

/**
 * The process folder of an upload task: what is made for the task (the generated video, the
 * blurred cover) lives there until the upload has finished.
 */
public class VideoProcessingManager {
    private static VideoProcessingManager instance = new VideoProcessingManager();

    public static VideoProcessingManager getInstance() {
        return instance;
    }

    public void clearCache(String taskId) {
        FileUtils.deleteRecursively(new File(FileOperationUtils.getVideoProcessDir(taskId)));
    }

    public String getBlurCoverPath(String taskId) {
        return new File(FileOperationUtils.getVideoProcessDir(taskId), "blur_cover.jpg").getAbsolutePath();
    }
}
