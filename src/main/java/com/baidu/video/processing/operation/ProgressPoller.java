/*
 * Checks the owner's output directory for consecutive frame files after startFrame; when the
 * highest contiguous frame has advanced, it stores it and posts its position in milliseconds, then
 * re-posts itself every 200 ms on the owner's handler.
 */
package com.baidu.video.processing.operation;

import java.io.File;

class ProgressPoller implements Runnable
{
    final ExtractVideoFramesOperation owner;

    ProgressPoller(ExtractVideoFramesOperation owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        File dir = new File(owner.outputDir);
        int progress = owner.startFrame + owner.frameCount;
        for (int i = 1; i <= owner.frameCount; ++i)
        {
            File file = new File(dir, ExtractVideoFramesOperation.getFramePrefix() + (owner.startFrame + i) + ".jpg");
            if (!file.exists())
            {
                // E.g. with startFrame 10, files 11 and 12 present and 13 missing, progress is 12,
                // which at 25 fps is 480 ms.
                progress  = owner.startFrame + i - 1;
                break;
            }
        }

        if (progress > owner.currentFrame)
        {
            owner.currentFrame = progress;
            long position = 1000 * owner.currentFrame / owner.part.getFrameRate();
            ExtractVideoFramesProcess.post(owner.part, position, false);
        }
        owner.handler.postDelayed(this, 200);
    }
}
