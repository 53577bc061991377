package com.baidu.video.processing.cache;

import android.text.TextUtils;

import com.baidu.image.utils.AppStorage;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.FrameCache;

import java.io.File;

/**
 * Files made for a video while it is edited and uploaded: the frames of a part, and the video
 * generated for an upload task in the task's process folder (video.mp4, written as video.mp4.tmp
 * until it is complete).
 */
public class VideoCacheManager {
    private static VideoCacheManager instance = new VideoCacheManager();

    public static VideoCacheManager getInstance() {
        return instance;
    }

    /**
     * Starts the extraction in the background; the frames appear in the part's frames folder.
     */
    public void extractFrames(VideoPart part) {
        FrameCache.getInstance().startExtraction(part);
    }

    /**
     * The clip strip of the video at url was scrolled to position (ms): its frames around there
     * are extracted if missing.
     */
    public void updatePosition(String url, int position) {
        FrameCache.getInstance().startExtractFrames(AppStorage.getVideoPath(url), position);
    }

    public boolean isVideoReady(String taskId) {
        return !TextUtils.isEmpty(taskId) && new File(getVideoPath(taskId)).exists();
    }

    public boolean isGenerating(String taskId) {
        return !TextUtils.isEmpty(taskId) && new File(getVideoPath(taskId) + ".tmp").exists();
    }

    private String getVideoPath(String taskId) {
        return new File(FileOperationUtils.getVideoProcessDir(taskId), "video.mp4").getAbsolutePath();
    }
}
