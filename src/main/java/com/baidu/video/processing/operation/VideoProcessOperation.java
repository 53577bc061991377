/*
 * Extracts a part's audio while native progress is reported as ExtractAudioProcess events. Then,
 * unless cancelled or no longer current, it posts final audio progress and starts frame
 * extraction, GL-based when the fast path is supported and file-based otherwise.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.AudioExtractor;
import com.baidu.video.processing.util.FrameCache;

public class VideoProcessOperation extends NormalOperation
{
    final VideoPart part;
    private final FlagHolder cancelFlag;
    public VideoProcessOperation(VideoPart part, FlagHolder cancelFlag)
    {
        this.part = part;
        this.cancelFlag = cancelFlag;
    }

    @Override
    protected boolean doWork()
    {
        /**
         * extract audio,get video frames
         */

        VideoNativeAdapter.ffmpegExitTask();
        // The callback is installed only around extractAudio and cleared straight after, so later
        // native runs do not post audio progress for this part.
        VideoNativeAdapter.setProcessCallback(new VideoProcessCallback(this), 10);

        AudioExtractor.extractAudio(part);

        VideoNativeAdapter.setProcessCallback(null);

        // The flag is read only after extraction, so a cancel arriving mid-run still waits for the
        // audio step to end.
        if (cancelFlag.getFlag())
        {
            return true; // operation is cancelled
        }

        if (ProcessingState.isCurrentPart(part))
        {
            // Posted whether or not extractAudio returned true, since its result is not checked.
            ExtractAudioProcess.post(part, 100, true);

            if (AudioExtractor.supportsFastPath())
            {

                FrameCache.getInstance().startGlExtraction(part);
            }
            else
            {

                FrameCache.getInstance().startExtraction(part);
            }
        }
        return true;
    }

    @Override
    public String getName()
    {
        return "VideoProcessOperation";
    }
}
