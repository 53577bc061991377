/*
 * Collects the settings for one video transcode through chained setters: input and output paths,
 * cut start and end in seconds, and at most one of scale width, transpose or crop. generateCommand
 * then turns them into a single ffmpeg command string. It reads the input's size, duration,
 * rotation, bit rate, frame rate and audio codec from VideoNativeAdapter.getVideoInfo and derives
 * the output size, bit rate cap, frame rate cap and audio codec from them. The input path is
 * written Base64-encoded, and the static helpers format seconds as HH:MM:SS.mmm for the -ss, -t
 * and -to flags.
 */
package com.baidu.image.videoutils;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.baidu.image.utils.ByteUtil;
import com.baidu.image.utils.CollectionUtils;

import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class OutputConfigBuilder {
    String inputVideoPath;

    String outputVideoPath;

    float startTime; //# -ss flag in seconds

    /**
     * generateCommand cuts at the smaller of this value and the video duration. With endTime and
     * startTime both 0 the length is 0 and no -t flag is written.
     */
    float endTime;

    /**
     * Zero or less means no scale option. A positive value sets the output width and derives the
     * height from it.
     */
    int scaleW = -1;
    /**
     * TRANSPOSE_NONE means no rotation, and any other value is written as the argument of ffmpeg's
     * transpose filter.
     */
    int transpose;
    /**
     * null means no crop.
     */
    CropRect cropRect;

    @TransposeDegree
    public static final int TRANSPOSE_NONE = 0;
    @TransposeDegree
    public static final int TRANSPOSE_90 = 1;
    @TransposeDegree
    public static final int TRANSPOSE_180 = 2;
    @TransposeDegree
    public static final int TRANSPOSE_270 = 3;

    @TransposeDegree
    public static final int TRANSPOSE_360 = 4;

    /* default compress params */
    public static final String FFMPEG_PRESET_ARG = " -preset veryfast ";
    public static final int VIDEO_CLIP_DEFAULT_WIDTH = 480;
    public static final int VIDEO_CLIP_DEFAULT_HEIGHT = 640;
    public static final int VIDEO_CLIP_DEFAULT_SIZE = 2500;


    public OutputConfigBuilder() {

    }

    public float getStartTime() {
        return startTime;
    }

    public OutputConfigBuilder setStartTime(float startTime) {
        this.startTime = startTime;
        return this;
    }

    public float getEndTime() {
        return endTime;
    }

    public OutputConfigBuilder setEndTime(float endTime) {
        this.endTime = endTime;
        return this;
    }

    public CropRect getCropRect() {
        return cropRect;
    }

    public OutputConfigBuilder setCropRect(CropRect cropRect) {
        this.cropRect = cropRect;
        return this;
    }

    public int getScaleW() {
        return scaleW;
    }

    public OutputConfigBuilder setScaleW(int scaleW) {
        this.scaleW = scaleW;
        return this;
    }


    /**
     * Returns the default height, 640, which generateCommand uses as the output's longer side when
     * no scale width is set.
     */
    public static int getVideoClipSize() {
        return VIDEO_CLIP_DEFAULT_HEIGHT;
    }


    public static int getVideoClipWidth() {
        return VIDEO_CLIP_DEFAULT_WIDTH;
    }

    @TransposeDegree
    public int getTranspose() {
        return transpose;
    }

    public OutputConfigBuilder setTranspose(@TransposeDegree int transpose) {
        this.transpose = transpose;
        return this;
    }

    public String getInputVideoPath() {
        return inputVideoPath;
    }

    @NonNull
    public static String getEncodedInputVideoPath(@NonNull String path) {
        // Encodes the path's bytes, in the platform default charset, through ByteUtil with
        // Base64.DEFAULT. Both generateCommand and StickCmdGenerator place this form where ffmpeg
        // takes an input path.
        return ByteUtil.encode(path.getBytes(), Base64.DEFAULT);
    }

    public OutputConfigBuilder setInputVideoPath(String inputVideoPath) {
        this.inputVideoPath = inputVideoPath;
        return this;
    }


    /**
     * The output path
     *
     * @return linux file path
     */
    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    public OutputConfigBuilder setOutputVideoPath(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
        return this;
    }

    /**
     * Generate and return the command that could be execute in ffmpeg
     */
    protected String generateCommand() throws InvalidConfigException {
        if (CollectionUtils.isEmpty(getInputVideoPath())
                || CollectionUtils.isEmpty(getOutputVideoPath())) {
            /* Check input and output path */
            throw new InvalidConfigException("empty input or output");
        }

        final float endTime = this.endTime;
        boolean hasScale = scaleW > 0;
        boolean hasTranspose = transpose != TRANSPOSE_NONE;
        boolean hasCrop = cropRect != null;
        // At most one of scale, transpose and crop may be set, and two or more throw before the
        // video is read.
        int scaleCount = 0;
        scaleCount = hasScale ? scaleCount + 1 : scaleCount;
        scaleCount = hasTranspose ? scaleCount + 1 : scaleCount;
        scaleCount = hasCrop ? scaleCount + 1 : scaleCount;
        if (scaleCount > 1) {
            throw new InvalidConfigException("only one of scale, transpose, " +
                    "crop configuration could be used");
        }
        VideoInfo videoInfo = null;
        try {
            // A missing file and a null info both end in InvalidConfigException, so callers deal
            // with a single exception type.
            videoInfo = VideoNativeAdapter.getVideoInfo(inputVideoPath);
        } catch (FileNotFoundException e) {
            throw new InvalidConfigException("input video not found");
        }
        if (videoInfo == null) {
            throw new InvalidConfigException("input file is not a valid video");
        }
        float duration = (float) videoInfo.duration;
        // Length to encode: the earlier of the video's end and endTime, minus startTime. For
        // example, a duration of 12 with startTime 2 and endTime 20 gives 10.
        duration = (duration < endTime ? duration : endTime) - startTime;
        // -ss is placed before -i, so ffmpeg seeks in the input, while -t after -i limits the
        // output length.
        StringBuilder builder = new StringBuilder(
                String.format("ffmpeg %s -i %s %s",
                        genFormattedStartTime(startTime),
                        getEncodedInputVideoPath(inputVideoPath),
                        genFormattedEndTime(duration)
                ));

        builder.append(FFMPEG_PRESET_ARG);

        builder.append(" -vf ");

        int w = videoInfo.width;
        int h = videoInfo.height;
        int scaleH = 0;
        int outW;
        // With scaleW the height keeps the source aspect ratio. Otherwise the longer side becomes
        // 640 and the shorter side is scaled to match; a square frame takes the width branch. Each
        // derived side is dropped to an even number, which libx264 needs for the usual 4:2:0
        // output. For example, 1000×1920 gives r = 640/1920 and outW 333, which becomes 332;
        // scaleW 300 on 1280×720 gives 168.75, which becomes 168.
        if (hasScale) {
            outW = scaleW;
            scaleH = (int) ((float) outW / w * h);
            scaleH = scaleH % 2 == 1 ? scaleH - 1 : scaleH;
        } else if (h > w) {
            scaleH = getVideoClipSize();
            float r = (float) scaleH / h;
            outW = (int) (w * r);
            outW = outW % 2 == 1 ? outW - 1 : outW;
        } else {
            outW = getVideoClipSize();
            float r = (float) outW / w;
            scaleH = (int) (r * h);
            scaleH = scaleH % 2 == 1 ? scaleH - 1 : scaleH;
        }
        if (hasCrop) {
            // The crop must fit inside the source frame: w and h no larger than the frame, and x +
            // w and y + h within it.
            if (videoInfo.height < cropRect.h
                    || videoInfo.width < cropRect.w
                    || videoInfo.width - cropRect.x < cropRect.w
                    || videoInfo.height - cropRect.y < cropRect.h) {
                throw new InvalidConfigException("invalid crop video area");
            }
            // The crop comes before scale in the -vf chain, for example
            // crop=400:300:10:20,scale=640:360, but the scale size is still derived from the full
            // source frame.
            String cropRectString =
                    String.format("crop=%d:%d:%d:%d,",
                            cropRect.w,
                            cropRect.h,
                            cropRect.x,
                            cropRect.y);
            builder.append(cropRectString);
        }
        builder.append(
                String.format(
                        "scale=%d:%d",
                        outW, scaleH));
        if (hasTranspose) {
            // Appended after scale, for example scale=360:640,transpose=1.
            String rotateDegree = String.format(",transpose=%d", transpose);
            builder.append(rotateDegree);
        }
        if (videoInfo.rotate > 0) {
            builder.append(" -metadata:s:v:0 rotate=0 ");
        }

        // Video is always re-encoded with libx264. Audio is copied unless it is adpcm_ima_wav,
        // which becomes AAC. An empty bit rate or frame rate string leaves that flag out.
        String extendsCommand = String.format(" -c:a %s -c:v libx264 %s %s %s",
                genAudioCodec(videoInfo),
                genBitrate(duration, videoInfo),
                genFrameRate(videoInfo),
                outputVideoPath
        );

        builder.append(extendsCommand);
        return builder.toString();
    }

    /**
     * 根据视频信息和时长动态设置最大码率为 1.5M
     *
     * @param duration seconds
     * @param videoInfo
     */
    private String genBitrate(float duration, VideoInfo videoInfo) {
        String bitrateArgs = "";
        // Only sources above 1500 after dividing bitRate by 1000 are limited. Clips over 30
        // seconds get 1000k; shorter ones get 20000 / duration, capped at 1500. For example, 16 s
        // gives 1250k, 10 s gives 2000 and so 1500k, and duration 0 gives infinity, which is also
        // capped to 1500. Below the threshold no -b:v flag is written.
        final long bitrate = videoInfo.bitRate / 1000;
        if (bitrate > 1500) {
            float maxRate = 1500;
            if (duration > 30) {
                bitrateArgs =  String.format("-b:v %dk", 1000);
            } else {
                int size = (int) Math.min(20000f / duration, maxRate);
                bitrateArgs =  String.format("-b:v %dk", size);
            }
        }
        return bitrateArgs;
    }

    private String genFrameRate(VideoInfo videoInfo) {
        double fps = videoInfo.frameRate;
        final int maxFps = 20;
        // Only sources above 20.5 fps are capped to 20. For example, 20.4 fps is left alone, while
        // 25 or 30 becomes -r:v 20.
        if (fps < maxFps + 0.5) {
            return "";
        }
        return String.format("-r:v %d", maxFps);
    }

    /**
     * 时间转ffmpeg格式 seconds -> "HH:MM:SS.xxx", 以 -ss 记号
     *
     * @param time 单位秒
     */
    protected static String genFormattedStartTime(float time) {
        // A zero start writes a single space, so the surrounding format keeps its spacing and no
        // -ss appears; genFormattedEndTime does the same for -t.
        if (time == 0) {
            return " ";
        }
        String startArg = String.format(" -ss " + formatCutTime(time));
        return startArg;
    }

    /**
     * 时长, 以 -t 记号
     *
     * @param time 单位秒
     */
    protected static String genFormattedEndTime(float time) {
        if (time == 0) {
            return " ";
        }
        String endArg = String.format(" -t " + formatCutTime(time));
        return endArg;
    }

    protected static String genFormattedCutTimeArg(float start, float end) {
        String cutArg = " ";
        // Returns a blank only when both values are 0. Otherwise -ss is always written, even as
        // 00:00:00.000 when only end is set, and -to, an absolute end time, is added when end is
        // positive. For example, start 0 and end 90 give " -ss 00:00:00.000 -to 00:01:30.000".
        if (end == 0) {
            if (start == 0) {
                return cutArg;
            }
        }
        String startArg = String.format(" -ss " + formatCutTime(start));
        cutArg = startArg;
        if (end > 0) {
            String endArg = String.format(" -to " + formatCutTime(end));
            cutArg += endArg;
        }
        return cutArg;
    }

    /*
        ffmpeg -i input -ss 00:01:00.000 -to 00:02:00.000 output
 */
    protected static String formatCutTime(float totalSeconds) {
        // Hours and minutes come from the whole seconds, while the seconds part is the float
        // remainder totalSeconds % 60, so it keeps the fraction. For example, 3725.5 gives hour 1,
        // minute 2 and seconds 5.5, written as 01:02:05.500.
        long time = (long) totalSeconds;
        int hour = (int) (time / 3600);
        int minute = (int) (time % 3600 / 60);
        int second = (int) (time % 60);
        float msecond = totalSeconds % 60;
        String hourString;
        String minuteString;
        String secondString;
        DecimalFormat df = new DecimalFormat("00");
        hourString = df.format(hour);
        minuteString = df.format(minute);
        secondString = df.format(second);
        String format = "%s:%s:%s";
        return String.format(format, hourString, minuteString, formatCutTimeMilli(msecond));
    }

    @NonNull
    protected static String formatCutTimeMilli(float seconds) {
        String msecond;
        // Locale.US symbols keep a period as the decimal separator whatever the device locale, as
        // ffmpeg's time syntax requires. For example, 5.5 becomes 05.500.
        DecimalFormat df = new DecimalFormat("00.000", new DecimalFormatSymbols(Locale.US));
        msecond = df.format(seconds);
        return msecond;
    }

    private static String genAudioCodec(VideoInfo videoInfo) {
        return "adpcm_ima_wav".equals(videoInfo.audioCodec) ? "aac" : "copy";
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface TransposeDegree {

    }

}
