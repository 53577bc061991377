/*
 * Extracts a 14-frame window of JPEG frames from a video into its frame directory, extracting only
 * the range that is missing. doWork turns the requested index into a start frame, scans the
 * window, picks a frame rate from the video's duration and runs native extraction, whose callback
 * publishes a FrameIndex as frames arrive. Exceptions are logged and doWork returns true
 * regardless.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.videoutils.IProcessCallback;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.ProcessingCallback;

import java.io.File;
import java.io.FileNotFoundException;

public class ExtractFramesOperation extends NormalOperation
{

    private String inputPath;
    private int frameCount;

    private String outputDir;
    private VideoInfo videoInfo;
    private int startFrame;
    private int endFrame;
    private float frameInterval; // 帧率

    public ExtractFramesOperation(String inputPath, int frameCount)
    {
        this.inputPath = inputPath;
        this.frameCount = frameCount;
        // Negative indices are clamped to zero, so the start frame computed in doWork is at least
        // 1.
        if (this.frameCount <= 0)
        {
            this.frameCount = 0;
        }
        this.outputDir = FileOperationUtils.getVideoFrameDir(inputPath);
    }

    @Override
    protected boolean doWork()
    {
        VideoNativeAdapter.ffmpegExitTask();
        try
        {
            // Maps the index to a 1-based frame number: if getMaxDuration() / 10 were 1000, index
            // 2500 would give 2500 / 1000 + 1 = 3.
            startFrame = frameCount / (ProcessingCallback.getMaxDuration() / 10) + 1;
            File outputFrameDir = new File(outputDir);
            String fileName = getFramePrefix();

            boolean shouldExtract = false;
            int head = -1;
            int tail = -1;
            // head becomes the first missing frame and tail the first present frame after it;
            // another missing frame after tail means the gaps are scattered, so the whole window
            // is extracted again.
            for (int i = 0; i < 14; ++i)
            {
                File frame = new File(outputFrameDir, fileName + (startFrame + i) + ".jpg");
                if (frame.exists() && frame.length() != 0)
                {
                    if (head != -1 && tail == -1)
                    {
                        tail = startFrame + i;
                    }
                }
                else
                {
                    if (head == -1)
                    {
                        head = startFrame + i;
                    }
                    if (tail != -1)
                    {
                        shouldExtract = true;
                        break;
                    }
                }
            }

            if (shouldExtract)
            {
                endFrame = startFrame + 14;
            }
            else
            {
                // With nothing missing there is nothing to extract; otherwise extraction covers
                // head up to tail, or up to the window's end when no present frame follows head.
                if (head == -1)
                    return true;
                else
                {
                    if (tail == -1)
                        endFrame = startFrame + 14;
                    else
                        endFrame = tail;

                    startFrame = head;
                }
            }
            videoInfo = VideoNativeAdapter.getVideoInfo(inputPath);
            int videoDuration = (int)(videoInfo.duration * 1000.0);
            if (videoDuration < ProcessingCallback.getMaxDuration())
            {
                // Short videos get ten frames across their length in whole seconds, e.g. 5400 ms
                // gives 10 / 5 = 2 frames per second; under one second the divisor is zero and the
                // exception reaches the catch below.
                frameInterval = 10.0f / (videoDuration / 1000);
            }
            else
            {
                frameInterval = ProcessingCallback.getFramesPerSecond();
            }
            extractFrames();
            notifyFrameReady();
        }
        catch (Exception e)
        {
            Logger.errorWithStack("ExtractFramesOperation", e);
        }
        return true;
    }

    @Override
    public String getName()
    {
        return "ExtractFramesOperation";
    }

    public static String getFramePrefix()
    {
        return "frames_";
    }

    /**
     * Posts a FrameIndex holding the current start frame to subscribers; it runs on every native
     * progress call and once more after extraction returns.
     */
    final void notifyFrameReady()
    {
        FrameIndex index = new FrameIndex();
        index.index = startFrame;
        registerSubscriber(index);
    }

    private boolean extractFrames() throws FileNotFoundException
    {
        IProcessCallback callback = new ExtractFramesCallback(this);
        VideoNativeAdapter.setProcessCallback(callback, 1);

        float realframeInterval = (float)1 / frameInterval;
        // Frame numbers become seconds, e.g. at 2 fps frames 3 to 17 give 1.0 s to 8.5 s, with the
        // end clamped to the video's duration.
        float startPosition = (startFrame - 1) * realframeInterval;
        float endPosition = endFrame * realframeInterval;
        if (endPosition > videoInfo.duration)
        {
            endPosition = (float)videoInfo.duration;
        }
        // A window starting at or after the whole-second duration, or an inverted range, is
        // skipped without calling the native extractor.
        if (startPosition >= (int) videoInfo.duration || endPosition < startPosition)
        {
            return true;
        }

        return VideoNativeAdapter.extractFrames(inputPath, outputDir, getFramePrefix(), frameInterval, 240, startPosition, endPosition, startFrame);
    }

    public static class FrameIndex
    {
        public int index;
    }
}
