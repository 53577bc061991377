package com.baidu.video.processing.operation;

import android.os.Handler;
import android.os.Looper;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.CacheManager;

/**
 * Extracts the frames of a part's range into its frames folder, named frames_video_N.jpg with N
 * the source frame number. While ffmpeg runs, a ProgressPoller posts how far the files have come;
 * a finished ExtractVideoFramesProcess follows a successful run.
 */
public class ExtractVideoFramesOperation extends NormalOperation {
    final VideoPart part;
    final Handler handler = new Handler(Looper.getMainLooper());
    String outputDir;
    int frameCount;
    /**
     * The frame number before the part's first frame; the poller looks for startFrame + 1 on.
     */
    int startFrame;
    int currentFrame;

    public ExtractVideoFramesOperation(VideoPart part) {
        this.part = part;
    }

    static String getFramePrefix() {
        return "frames_video_";
    }

    @Override
    public String getName() {
        return "ExtractVideoFramesOperation";
    }

    @Override
    protected boolean doWork() {
        outputDir = CacheManager.getInstance().getFramesDir(part);
        frameCount = part.getFrameCount();
        startFrame = part.getStartFrame() - 1;
        currentFrame = startFrame;
        final ProgressPoller poller = new ProgressPoller(this);
        handler.post(poller);
        boolean result = false;
        try {
            result = VideoNativeAdapter.extractFrames(part.getSourcePath(), outputDir, getFramePrefix(),
                    part.getFrameRate(), 480, part.getStartMs() / 1000f, part.getEndMs() / 1000f,
                    part.getStartFrame());
        } catch (Exception e) {
            Logger.errorWithStack("ExtractVideoFramesOperation", e);
        } finally {
            // Removed on the main thread, where the poller runs and posts itself again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(poller);
                }
            });
        }
        if (result) {
            ExtractVideoFramesProcess.post(part, part.getEndMs(), true);
        }
        return result;
    }
}
