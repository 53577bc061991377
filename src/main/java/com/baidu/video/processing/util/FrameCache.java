/*
 * Singleton that starts frame extraction operations and answers questions about a part's cached
 * frames. Those frames are "frames_video_<n>.jpg" files, numbered from 1, in the directory
 * CacheManager gives for the part. The checks return true at once when the part has its own frame
 * directory. fillMissingFrames pads the end of the cache by copying the last frame present.
 */
package com.baidu.video.processing.util;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.operation.ExtractFramesOperation;
import com.baidu.video.processing.operation.ExtractVideoFramesOperation;
import com.baidu.video.processing.operation.VideoGlFrameExtractor;

import java.io.File;

public class FrameCache
{

    private static FrameCache instance = new FrameCache();

    public static FrameCache getInstance()
    {
        return instance;
    }

    private FrameCache()
    {

    }

    // note: this is not the full path, only the base name is returned
    public static String frameFileName(int frame)
    {
        return "frames_" + frame + ".jpg";
    }

    public void startExtractFrames(String dir, int frameIndex)
    {
        new ExtractFramesOperation(dir, frameIndex).execute();
    }

    public void startExtraction(VideoPart part)
    {
        new ExtractVideoFramesOperation(part).execute();
    }

    public void startGlExtraction(VideoPart part)
    {
        new VideoGlFrameExtractor(part).execute();
    }

    /**
     * check if the last frame of the part is cached
     */
    public boolean isCached(VideoPart part)
    {
        // Only the last frame is checked, e.g. start frame 51 with 100 frames looks for frame 150.
        if (part.hasFrameDir())
        {
            return true;
        }
        String dir = CacheManager.getInstance().getFramesDir(part);
        File thumb = new File(dir, "frames_video_" + (part.getStartFrame() + part.getFrameCount() - 1) + ".jpg");
        return thumb.exists();
    }

    public boolean hasAllFrames(VideoPart part)
    {
        if (part.hasFrameDir())
        {
            return true;
        }
        // Stops at the first missing file; a part with zero frames counts as complete.
        String dir = CacheManager.getInstance().getFramesDir(part);

        // Every frame of the part is checked.
        for (int i = 0; i < part.getFrameCount(); ++i)
        {
            File frame = new File(dir, "frames_video_" + (part.getStartFrame() + i) + ".jpg");
            if (!frame.exists())
                return false;
        }
        return true;
    }

    public String getFramePath(VideoPart part, long position)
    {
        String dirStr = CacheManager.getInstance().getFramesDir(part);
        // Converts milliseconds to a 1-based index without checking that the file exists, e.g. 480
        // ms at 25 fps gives 480 / 40 + 1 = 13.
        long index = position / (1000 / part.getFrameRate()) + 1;
        File frame = new File(dirStr, "frames_video_" + index + ".jpg");
        return frame.getAbsolutePath();
    }

    public void fillMissingFrames(VideoPart part)
    {
        String dirStr = CacheManager.getInstance().getFramesDir(part);
        File dir = new File(dirStr);
        int lastIndex = part.getStartFrame() + part.getFrameCount() - 1;
        File lastFrame = new File(dir, "frames_video_" + lastIndex + ".jpg");
        int trueLast = lastIndex;
        // Walks back from the last expected frame to the nearest existing one, stopping at
        // startFrame; only the frames after it are filled, not earlier gaps.
        while (!lastFrame.exists() && trueLast > part.getStartFrame())
        {
            -- trueLast;
            lastFrame = new File(dir, "frames_video_" + trueLast + ".jpg");
        }
        if (trueLast < lastIndex)
        {
            for (int i = 1; i <= lastIndex - trueLast; ++i)
            {
                try
                {
                    // Copies the found frame into every later slot, e.g. if frames 51 to 140 of
                    // 51..150 exist, frame 140 is copied to 141 through 150; each failed copy is
                    // caught on its own so the rest continue.
                    FileUtils.copyFile(lastFrame, new File(dir, "frames_video_" + (trueLast + i) + ".jpg"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
