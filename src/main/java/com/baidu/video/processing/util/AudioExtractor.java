/*
 * Helpers for video parts. extractAudio runs an ffmpeg command that writes the part's trimmed
 * audio as AAC to a fresh cache file, and getClipSize scales a video's dimensions to the
 * configured clip size. supportsFastPath reports whether the SDK is above 18, which
 * VideoProcessOperation uses to choose GL frame extraction.
 */
package com.baidu.video.processing.util;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.ProcessUtils;
import com.baidu.image.videoutils.FfmepgCmd;
import com.baidu.image.videoutils.OutputConfigBuilder;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.model.VideoPart;

import java.io.File;

public class AudioExtractor
{
    public static boolean extractAudio(VideoPart part)
    {
        PerfTracer.begin();
        boolean res = false;
        // Parts without audio return false without touching the cache.
        if (part.hasAudio())
        {
            String from = part.getSourcePath();
            long duration = part.getDurationMs();
            long start = part.getStartMs();

            String to = buildAudioPath(part);
            FileUtils.deleteRecursively(new File(to));
            // The tag is set before ffmpeg runs, so the part points at the new path even when
            // extraction fails; success means exit code 0.
            part.setTag(to);

            String audioCodec = "aac";

            String[] cmd = FfmepgCmd.extractAudio(from, start, duration, audioCodec, to);
            int te = VideoNativeAdapter.ffmpegMainRun(cmd);
            PerfTracer.end();

            if (te == 0)
            {
                res = true;
            }
        }
        return res;
    }

    private static String buildAudioPath(VideoPart part)
    {
        String dir = CacheManager.getInstance().getAudioDir(part);
        // The timestamp gives each extraction its own file name in the part's audio directory.
        String audioFile = "video_audio" + System.currentTimeMillis();
        String to = new File(dir, audioFile + ".aac").getAbsolutePath();
        return to;
    }

    public static int[] getClipSize(VideoInfo info)
    {
        int width = info.width;
        int height = info.height;

        int outputWidth;
        int outputHeight;

        if (height > width)
        {
            // 竖拍
            int clipSize = OutputConfigBuilder.getVideoClipSize();
            // Portrait keeps the height at the clip size and scales the width by the same ratio;
            // odd results drop by one so both sides stay even.
            outputHeight = clipSize;
            outputWidth = (int) (width * ((float) outputHeight / height));
            if (outputWidth % 2 == 1)
                outputWidth -= 1;
        }
        else
        {
            // 横拍
            int clipSize = OutputConfigBuilder.getVideoClipSize();
            outputWidth = clipSize;
            // E.g. 1280x720 with a clip size of 540 gives 540 / 1280 * 720 = 303.75, truncated to
            // 303 and then evened to 302.
            outputHeight = (int) (((float) outputWidth / width) * height);
            if(outputHeight%2==1){
                outputHeight-=1;
            }
        }
        return new int[]{outputWidth, outputHeight};
    }

    public static boolean supportsFastPath()
    {
        return ProcessUtils.isSdkAbove18();
    }

}
