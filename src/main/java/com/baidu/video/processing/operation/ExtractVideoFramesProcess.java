/*
 * Frame-extraction progress event: post records a part, playback position and finished flag, and
 * derives percent from the frame index at that position over the part's frame count.
 */
package com.baidu.video.processing.operation;

import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.player.util.FrameIndexUtils;
import com.baidu.video.processing.util.EventPoster;

public class ExtractVideoFramesProcess
{
    public static void post(VideoPart part, long position, boolean finished)
    {
        ExtractVideoFramesProcess process = new ExtractVideoFramesProcess();
        process.position = position;
        process.finished = finished;
        process.part = part;
        int frameCount = part.getFrameCount();
        // E.g. frame index 30 of 120 frames gives 30 * 100 / 120 = 25.
        process.percent = (int) ((float) (FrameIndexUtils.getFrameIndex(part, position) * 100) / frameCount);
        EventPoster.post(process);
    }

    public boolean finished;
    public int percent;
    public long position;
    public VideoPart part;
}
