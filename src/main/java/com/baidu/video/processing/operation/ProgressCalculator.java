/*
 * Turns raw progress events into one overall percentage: the first pass weighs the audio and frame
 * stages against 150, and the second pass weighs clip, audio and frame stages against 250 with
 * offsets of 0, 100 and 200.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.framework.statistics.trace.PerfTracer;

public class ProgressCalculator
{
    private boolean secondPass = false;

    public int getProgress(ClipProgressEvent event)
    {
        PerfTracer.log("[VideoClipProcessCalc]getProgress VideoClipProcess:" + event.progress);
        int percent = (int) ((float) (event.progress * 100) / 250.0F);
        return percent;
    }

    public int getProgress(ExtractAudioProcess event)
    {
        PerfTracer.log("[VideoClipProcessCalc]getProgress ExtractAudioProcess:" + event.progress);
        int percent;
        // E.g. audio progress 50 gives 50 * 100 / 150 = 33 in the first pass and 150 * 100 / 250 =
        // 60 in the second.
        if (!secondPass)
        {
            percent = (int) ((float) (event.progress * 100) / 150.0F);
        }
        else
        {
            percent = (int) ((float) ((event.progress + 100) * 100) / 250.0F);
        }
        return percent;
    }

    public int getProgress(ExtractVideoFramesProcess event)
    {
        PerfTracer.log("[VideoClipProcessCalc]getProgress ExtractVideoFramesProcess:" + event.percent);
        int percent;
        if (!secondPass)
        {
            percent = (int) ((float) ((event.percent + 100) * 100) / 150.0F);
        }
        else
        {
            percent = (int) ((float) ((event.percent + 200) * 100) / 250.0F);
        }

        return percent;
    }

    /**
     * Must be set before the later pass's events arrive, since it changes how audio and frame
     * events are scaled.
     */
    public void setSecondPass(boolean secondPass)
    {
        this.secondPass = secondPass;
    }
}
