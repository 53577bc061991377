/*
 * Grabs a part's frames through FrameGrabber between its start and end times, then, if the part is
 * still current and its frame cache is incomplete, also starts the file-based
 * ExtractVideoFramesOperation.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.grabber.FrameGrabber;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.util.FrameCache;

public class VideoGlFrameExtractor extends NormalOperation
{
    VideoPart part;
    int frameTotal;

    public VideoGlFrameExtractor(VideoPart part)
    {
        this.part = part;
    }

    @Override
    protected boolean doWork()
    {
        // 1-based index of the part's first frame, e.g. a start of 2000 ms at 25 fps gives 2000 /
        // 40 + 1 = 51.
        frameTotal = (int) (part.getStartMs() / (1000 / part.getFrameRate()) + 1L);
        FrameGrabber grabber = new FrameGrabber();
        grabber.setPath(part.getSourcePath());
        grabber.setFrameSize(part.getFrameSize()[0],part.getFrameSize()[1]);
        // The texture is set up before grabbing; the grab times below are converted from
        // milliseconds to microseconds.
        grabber.initTexture();
        Logger.debug("ExtractVideoGlFrameOperation", "debby start");

         grabber.grabFrames(part.getStartMs() * 1000L, part.getEndMs() * 1000L);

        Logger.debug("ExtractVideoGlFrameOperation", "debby end");

        if (ProcessingState.isCurrentPart(part))
        {
            if (!FrameCache.getInstance().hasAllFrames(part))
            {
                FrameCache.getInstance().startExtraction(part);
            }
        }
        return false;
    }

    @Override
    public String getName()
    {
        return "ExtractVideoGlFrameOperation";
    }
}
