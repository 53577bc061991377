/*
 * Builds, without running it, the ffmpeg argument array that cuts audio out of srcPath and encodes
 * it with audioCodec into targetPath. The end value goes to -t, which ffmpeg reads as a duration,
 * and MediaMerger.cropAudio passes a clip length there.
 */
package com.baidu.image.videoutils;

import com.baidu.image.utils.TimeUtil;

public class FfmepgCmd {

     public static String[] extractAudio(String srcPath, long start, long end, String
                                            audioCodec, String targetPath) {
        String[] cmd =
                new String[] {
                        "ffmpeg",
                        "-i",
                        srcPath,
                        "-ss",
                        TimeUtil.formatTime(start),
                        "-t",
                        TimeUtil.formatTime(end),
                        "-acodec",
                        audioCodec,
                        targetPath
                };
        return cmd;
    }

}
