package com.baidu.video.processing.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.videoutils.FfmepgCmd;
import com.baidu.image.videoutils.VideoNativeAdapter;

/**
 * Cuts the music of a clip to its range with ffmpeg. Progress and the final result go out as
 * ClipProgressEvents for targetPath; a failed cut posts its final event without notifyListeners.
 */
public class VideoClipOperation extends NormalOperation
{
    private final String srcPath;
    private final long start;
    private final long duration;
    private final String targetPath;

    public VideoClipOperation(String srcPath, long start, long duration, String targetPath)
    {
        this.srcPath = srcPath;
        this.start = start;
        this.duration = duration;
        this.targetPath = targetPath;
    }

    @Override
    protected boolean doWork()
    {
        VideoNativeAdapter.setProcessCallback(new MusicProgressCallback(this, targetPath));
        int result = VideoNativeAdapter.ffmpegMainRun(FfmepgCmd.extractAudio(srcPath, start, duration, "aac", targetPath));
        VideoNativeAdapter.setProcessCallback(null);
        ClipProgressEvent.post(targetPath, 100, true, result == 0);
        return result == 0;
    }

    @Override
    public String getName()
    {
        return "VideoClipOperation";
    }
}
