/*
 * Runs video jobs through the bundled ffmpeg native library: concatenation, filtering, frame
 * extraction, sticker and watermark overlays, image-sequence and masked merges, rotation metadata,
 * probing and live recording. Most jobs build an ffmpeg command in one of two ways. One is a
 * single string, which resolveCommand splits on spaces and whose -i arguments it decodes. The
 * other is a ready argv array. Either way it reaches the native ffmpegRun only through methods
 * synchronized on this class, so commands run one at a time. getVideoInfo probes files through
 * ffmpegGetInfo and is used by most jobs to check input first. Native progress reaches a weakly
 * held IProcessCallback that the callback setters and the recorder share.
 */
package com.baidu.image.videoutils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ByteUtil;
import com.baidu.image.utils.CollectionUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * 视频native 接口映射类
 *
 */
@SuppressWarnings("unused")
public class VideoNativeAdapter {
    static {
        // Both libraries are loaded before ffmpegInit because that native method must be linked
        // from them; the init call runs once, passing true for its log flag, when the class is
        // first initialized and before any other method here can run.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("videojni");
        ffmpegInit(true);
    }
    
    private static final String TAG = "VideoNativeAdapter";
    
    /**
     * IMGV_YUV shares the value 0 with IMGV_YUV420P, and IMGV_PCM shares 1 with IMGV_PCMFLTP, so
     * these codes cannot be told apart by value.
     */
    public static final int IMGV_YUV420P    = 0;
    public static final int IMGV_PCMFLTP   = 1;
    public static final int IMGV_YUV420SP   = 2;
    public static final int IMGV_PCMS16    = 17;
    public static final int IMGV_YUV       = 0;
    public static final int IMGV_PCM       = 1;
    public static final int IMGV_YUV_ROTATE90     = 0x0300;
    public static final int IMGV_YUV_ROTATE270    = 0x0700;
    public static final int IMGV_YUV_MIRROR       = 0x0800;
    
    public static final int VIDEO_PROCCESS_CLIP_FRAME_BITRATE = 10000;
    
    /**
     * Public and mutable: isSuitableVideo compares the probed videoCodec against the current
     * value, so reassigning it changes which files count as suitable.
     */
    public static String SUITABLE_VIDEO_CODEC = "h264";
    public static String SUITABLE_AUDIO_CODEC = "aac";

    /**
     * 拼接视频
     * TODO:支持不同的输入封装，目前仅限mp4拼接mp4，ts拼接ts
     * TODO：输入视频与输出视频要保持一致，否则编码未转换的视频码率会偏离预期值
     *
     * @param videoPaths 要拼接的视频路径
     * @param outputVideoPath 输出视频路径
     * @return 是否拼接成功
     * @throws IOException  写入文件过程可能出现IOException
     */
    public static boolean concatVideo(@NonNull String[] videoPaths,
            @NonNull String outputVideoPath) throws IOException {
        // Stays false when either argument is empty, so nothing is run and no output directory is
        // created.
        boolean success = false;
        
        if (!CollectionUtils.isEmpty(videoPaths) && !CollectionUtils.isEmpty(outputVideoPath)) {
            checkAndCreateOutputDir(outputVideoPath);
            String command;
            File listFile = null;
            
            // The container handling is chosen only from the first path's ending; the remaining
            // paths are expected to share it.
            if (videoPaths[0].endsWith("ts")) {
                // ts采用concat协议来拼接
                StringBuilder inputs = new StringBuilder();

                for (int i = 0; i < videoPaths.length; i++) {
                    String videoPath = videoPaths[i];
                    // Null entries are skipped in this branch, and the separator below is written
                    // only after a kept entry.
                    if (videoPath != null) {
                        if (!new File(videoPath).exists()) {
                            throw new FileNotFoundException("Can't find video file:" + videoPath);
                        } else {
                            VideoInfo videoInfo = getVideoInfo(videoPath);
                            // An unreadable input aborts the whole concat with false before ffmpeg
                            // runs.
                            if (videoInfo == null) {
                                return false;
                            }
                        }
                        inputs.append(videoPath);
                        // The separator goes only between entries, e.g. a.ts and b.ts give
                        // "a.ts|b.ts" for the concat: protocol.
                        if (i < videoPaths.length - 1) {
                            inputs.append("|");
                        }
                    }
                }
                // The joined inputs go through getEncodedInputVideoPath because ffmpegRun splits
                // the string on spaces and resolveCommand decodes the token after -i. The output
                // path is appended as is, so it must contain no spaces. Streams are copied, not
                // re-encoded.
                command = String.format("ffmpeg -i %s -c " + "copy -bsf:a aac_adtstoasc  "
                                + "-movflags +faststart %s",
                        OutputConfigBuilder.getEncodedInputVideoPath("concat:"
                                + inputs.toString()),
                        outputVideoPath);
            } else if (videoPaths[0].endsWith("aac")) {
                // 临时文件，存储输入的音频路径，使用ffmpeg音频合并时需要
                File file;
                try {
                    // ffmpeg's concat demuxer reads a text file with one "file '...'" line per
                    // input, so the paths are written to a temp file first; listFile remembers it
                    // so it can be deleted after the run.
                    file = File.createTempFile("mp4list_", ".txt");
                    listFile = file;
                    FileWriter fileWriter = new FileWriter(file, false);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    try {
                    for (String videoPath : videoPaths) {
                        // In the aac branch inputs are only checked for existence, not probed.
                        if (!new File(videoPath).exists()) {
                            throw new FileNotFoundException("Can't find video file:" + videoPath);
                        }
                        bufferedWriter.write("file '" + videoPath + "'\n");
                    }
                    } finally {
                        // Closing in finally flushes the buffered lines before ffmpeg reads the
                        // file, and also runs when a missing input ends the loop early.
                        bufferedWriter.close();
                    }
                } catch (IOException e) {
                    // The failure is logged and rethrown, so callers still get the IOException,
                    // including FileNotFoundException for a missing input.
                    Logger.errorToFile(TAG, "aac temp file create failed, reason:" + e);
                    throw e;
                }
                
                command = "ffmpeg -f concat -i " + OutputConfigBuilder
                        .getEncodedInputVideoPath(file.toString()) + " -c copy "
                        + outputVideoPath;
            } else {
                File file;
                try {
                    file = File.createTempFile("mp4list_", ".txt");
                    listFile = file;
                    FileWriter fileWriter = new FileWriter(file, false);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    try {
                    for (String videoPath : videoPaths) {
                        if (!new File(videoPath).exists()) {
                            throw new FileNotFoundException("Can't find video file:" + videoPath);
                        } else {
                            VideoInfo videoInfo = getVideoInfo(videoPath);
                            if (videoInfo == null) {
                                // Here an unreadable input is left out of the list and the concat
                                // goes on with the rest, unlike the ts branch, which returns
                                // false.
                                continue;
                            }
                        }
                        bufferedWriter.write("file '" + videoPath + "'\n");
                    }
                    } finally {
                        bufferedWriter.close();
                    }
                } catch (IOException e) {
                    Logger.errorToFile(TAG, "mp4 temp file create failed, reason:" + e);
                    throw e;
                }

                command = "ffmpeg -f concat -i " + OutputConfigBuilder
                        .getEncodedInputVideoPath(file.toString()) + " -c copy "
                        + outputVideoPath;

            }
            // Success means the native run returned status 0; the temp list is deleted only after
            // ffmpeg has finished with it.
            success = ffmpegRun(command) == 0;
            if (listFile != null) {
                listFile.delete();
            }
        }

        return success;
    }
    
    
    /**
     * 过滤美白参数 video
     */
    public static boolean filterWhitenVideo(@NonNull String videoPath, @NonNull String outputVideoPath)
            throws IOException {
        boolean success = false;

        if (!CollectionUtils.isEmpty(videoPath) && !CollectionUtils.isEmpty(outputVideoPath)) {
            checkAndCreateOutputDir(outputVideoPath);

            // The input is split in two. One copy is smart-blurred and brightened by 0.2, then
            // blended over the original with component opacities 0.1 and 0.9. The result is
            // mirrored horizontally by hflip.
            String filter = "split [main][tmp]; [tmp] smartblur, eq=brightness=0.2[blur]; [main][blur] blend"
                    + "=c0_opacity=0.1:c1_opacity=0.9, hflip";
            // Built as an argv array and run through ffmpegMainRun, so the paths pass unchanged
            // with no space splitting or -i decoding; video bitrate is fixed at 1000k.
            String[] cmd = {"ffmpeg", "-i", videoPath, "-vf",
                    filter, "-b:v", "1000k", outputVideoPath};

            success = ffmpegMainRun(cmd) == 0;
        }

        return success;
    }

    /**
     * 抽取帧，目前支持每帧归一化大小为480，其它裁剪功能待定
     * outputVideoWidth传0表示不改变输出视频的大小
     *
     * @throws FileNotFoundException
     */
    public static boolean extractFrames(String videoPath, String outputDir, String outputPrefix,
            float frameRate) throws FileNotFoundException {
        // Uses width 480, start and end times of 0 and no start number; with both times 0 the
        // range check passes and endTime - startTime is 0 when handed to genFormattedEndTime.
        return extractFrames(videoPath, outputDir, outputPrefix, frameRate, 480, 0, 0, 0);
    }

    /**
     * 抽取帧
     * @throws FileNotFoundException
     */
    public static boolean extractFrames(@NonNull String videoPath, @NonNull String outputDir,
            String outputPrefix, float frameRate, int outputWidth, float startTime, float endTime,
            int startNumber) throws FileNotFoundException {
        boolean result;

        // The slash is added before the emptiness check, so the check below only ever sees a
        // non-empty outputDir.
        if (!outputDir.endsWith("/")) {
            outputDir += "/";
        }

        if (CollectionUtils.isEmpty(videoPath) || CollectionUtils.isEmpty(outputDir)) {
            result = false;
        } else {
            // 文件是否存在
            if (!new File(videoPath).exists()) {
                throw new FileNotFoundException("Can't find video file:" + videoPath);
            }
            // Negative times, or a start after the end, return false without running ffmpeg; equal
            // times are allowed.
            if ((startTime > endTime) || (startTime < 0) || (endTime < 0)) {
                result = false;
            } else {
                //视频是否存在
                VideoInfo videoInfo = getVideoInfo(videoPath);

                // A start beyond the probed duration is rejected, but an end beyond it is clamped:
                // duration 8.5 s, start 2 and end 10 give endTime 8.5 and a length of 6.5 s.
                if (videoInfo == null || videoInfo.duration < startTime) {
                    result = false;
                } else {
                    if (videoInfo.duration < endTime) {
                        endTime = (float) videoInfo.duration;
                    }

                    // 检查目录是否存在
                    File file = new File(outputDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Only the input path is encoded for resolveCommand; the start-time option
                    // sits before -i and the length option after it.
                    StringBuilder builder = new StringBuilder(String.format("ffmpeg %s -i %s %s",
                            OutputConfigBuilder.genFormattedStartTime(startTime),
                            OutputConfigBuilder.getEncodedInputVideoPath(videoPath),
                            OutputConfigBuilder.genFormattedEndTime(endTime - startTime)));

                    // The pattern and Locale.US force a dot as decimal separator and at least two
                    // integer digits, e.g. 2.5 becomes "02.500", so the fps value reads the same
                    // in every device locale.
                    DecimalFormat df = new DecimalFormat("00.000", new DecimalFormatSymbols(Locale.US));
                    String formattedFrameRate = df.format(frameRate);
                    // -start_number is only emitted for positive values; 0 leaves ffmpeg's own
                    // numbering.
                    String numberStart = startNumber > 0 ? ("-start_number " + startNumber) : "";
                    String presetParam = " -preset veryfast ";
                    // fps= resamples to the requested rate, scale=W:-1 sets the width and keeps
                    // the aspect ratio for the height, and -qscale:v 1 asks for the best JPEG
                    // quality; files are named outputPrefix plus the frame number.
                    String tmplString = " %s -vf fps=%s,scale=%d:-1 -qscale:v 1 %s %s";
                    String filterStr = String.format(tmplString, presetParam, formattedFrameRate,
                            outputWidth, numberStart,
                            file.getAbsolutePath() + "/" + outputPrefix + "%d.jpg");
                    builder.append(filterStr);
                    String command = builder.toString();
                    result = ffmpegRun(command) == 0;
                }
            }
        }

        return result;
    }

    /**
     * 从视频指定帧开始取所有帧到指定目录，每一帧按原视频帧率取
     *
     * @throws FileNotFoundException
     */
    public static boolean extractSequenceFrames(@NonNull String videoPath,
            @NonNull String outputDir, String outputPrefix, float startTime, int frameNum)
            throws FileNotFoundException {
        // Delegates with a step of 1, so every frame is kept.
        return extractSequenceFrames(videoPath, outputDir, outputPrefix, startTime, frameNum, 1);
    }

    /**
     * Extracts frames from startTime on, keeping every addCount-th frame via framestep and
     * stopping after frameNum images when frameNum is positive; e.g. addCount 3 and frameNum 10
     * write ten images, each three frames apart.
     */
    public static boolean extractSequenceFrames(@NonNull String videoPath,
            @NonNull String outputDir, String outputPrefix, float startTime, int frameNum,
            int addCount) throws FileNotFoundException {
        boolean result;

        if (!outputDir.endsWith("/")) {
            outputDir += "/";
        }

        if (CollectionUtils.isEmpty(videoPath) || CollectionUtils.isEmpty(outputDir)) {
            result = false;
        } else {
            // 文件是否存在
            if (!new File(videoPath).exists()) {
                throw new FileNotFoundException("Can't find video file:" + videoPath);
            } else if (startTime < 0) {
                // Only the start time is checked; this variant has no end time, so extraction runs
                // to the end of the file unless -vframes limits it.
                result = false;
            } else {

                //视频是否存在
                VideoInfo videoInfo = getVideoInfo(videoPath);
                if (videoInfo == null || videoInfo.duration < startTime) {
                    result = false;
                } else {
                    // 检查目录是否存在
                    File file = new File(outputDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // frameNum of 0 or less omits -vframes, so every selected frame up to the end
                    // of the file is written.
                    String command = String.format("ffmpeg -i %s %s -vf framestep=%d %s %s",
                            OutputConfigBuilder.getEncodedInputVideoPath(videoPath),
                            OutputConfigBuilder
                                    .genFormattedCutTimeArg(startTime, -1.0F),
                            addCount,
                            frameNum > 0 ? String.format(" -vframes %d", frameNum) : "",
                            file.getAbsolutePath() + "/" + outputPrefix + "%d.jpg");
                    result = ffmpegRun(command) == 0;
                }
            }
        }

        return result;
    }

    /**
     * 从视频指定帧开始取所有帧到指定目录，每一帧按原视频帧率取
     *
     * @throws FileNotFoundException
     */
    public static boolean extractSequenceFrames(@NonNull String videoPath,
            @NonNull String outputDir, String outputPrefix, int startFrame)
            throws FileNotFoundException {
        // Frame numbers are 1-based here: startFrame becomes a start time and is also passed as
        // -start_number, so output file numbers match the source frame numbers.
        boolean result;

        if (!outputDir.endsWith("/")) {
            outputDir += "/";
        }

        if (CollectionUtils.isEmpty(videoPath) || CollectionUtils.isEmpty(outputDir)) {
            result = false;
        } else {
            // 文件是否存在
            if (!new File(videoPath).exists()) {
                throw new FileNotFoundException("Can't find video file:" + videoPath);
            } else if (startFrame < 0) {
                result = false;
            } else {

                //视频是否存在
                VideoInfo videoInfo = getVideoInfo(videoPath);
                // The time is (startFrame - 1) / frameRate, e.g. startFrame 31 at 30 fps gives 1.0
                // s; startFrame 0 or a failed probe gives 0, and the failed probe is then rejected
                // just below.
                double startTime = startFrame > 0 && videoInfo != null
                        ? (startFrame - 1) / videoInfo.frameRate : 0;
                if (videoInfo == null || videoInfo.duration < startTime) {
                    result = false;
                } else {
                    // 检查目录是否存在
                    File file = new File(outputDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String numberStart =
                            startFrame > 0 ? ("-start_number " + startFrame) : "";
                    // framestep is fixed at 1, so every frame from the start point on is written.
                    String command =
                            String.format("ffmpeg -i %s %s -vf framestep=%d %s %s %s",
                                    OutputConfigBuilder.getEncodedInputVideoPath(videoPath),
                                    OutputConfigBuilder
                                            .genFormattedCutTimeArg((float) startTime, -1.0F),
                                    1,
                                    numberStart,
                                    "",
                                    file.getAbsolutePath() + "/" + outputPrefix + "%d.jpg");
                    result = ffmpegRun(command) == 0;
                }
            }
        }

        return result;
    }

    /**
     * 从视频指定位置处取一帧,取录制视频封面使用
     *
     * @throws FileNotFoundException
     */
    public static boolean extractConverFrame(@NonNull String videoPath, @NonNull String outputDir,
            String outputPrefix, float startTime) throws FileNotFoundException, ServiceConnectException {
        boolean result = false;

        if (!outputDir.endsWith("/")) {
            outputDir += "/";
        }

        if (CollectionUtils.isEmpty(videoPath) || CollectionUtils.isEmpty(outputDir)) {
            return false;
        } else {
            // 文件是否存在
            if (!new File(videoPath).exists()) {
                throw new FileNotFoundException("Can't find video file:" + videoPath);
            } else if (startTime < 0) {
                return false;
            } else {

                VideoInfo videoInfo = getVideoInfo(videoPath);
                if (videoInfo == null || videoInfo.duration < startTime) {
                    return false;
                } else {
                    // 检查目录是否存在
                    File file = new File(outputDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Writes a single frame at best JPEG quality to outputPrefix + "cover.jpg" in
                    // the output directory.
                    String command =
                            String.format("ffmpeg -i %s %s -vf framestep=1 -qscale:v 1 %s %s",
                                    OutputConfigBuilder.getEncodedInputVideoPath(videoPath),
                                    OutputConfigBuilder
                                            .genFormattedCutTimeArg(startTime, -1.0F),
                                    String.format(" -vframes %d", 1),
                                    file.getAbsolutePath() + "/" + outputPrefix + "cover.jpg");
                    // Unlike the other extractors this runs through VideoUploadHelper via
                    // ffmpegRunOnService, which can throw ServiceConnectException to the caller.
                    result = ffmpegRunOnService(command) == 0;
                }
            }
        }

        return result;
    }

    /**
     * 新建命令生成器
     * TODO 是否加入命令的校验功能，比如一条命令中视频AVC1和AVC3不能同时存在
     *
     * @return 命令生成器的实例
     */
    public static OutputConfigBuilder newCombineBuilder() {
        return new OutputConfigBuilder();
    }

    /**
     * 执行拼接命令，返回是否成功
     *
     * @param generator 命令生成器
     * @return 是否执行成功
     */
    public static boolean executeCombine(@NonNull OutputConfigBuilder generator) {
        boolean result = false;
        String command;

        try {
            // An InvalidConfigException from the builder is logged and turned into false before
            // anything runs; a nonzero ffmpeg status also gives false.
            checkAndCreateOutputDir(generator.getOutputVideoPath());
            command = generator.generateCommand();
        } catch (InvalidConfigException e) {
            Logger.errorToFile(TAG, "ffmpeg execute command failed, reason:" + e);
            return result;
        }

        if (ffmpegRun(command) == 0) {
            result = true;
        }

        return result;
    }

    /**
     * 同步获取视频信息
     * @param path 视频路径
     * @return VideoInfo视频信息数据结构
     * @throws FileNotFoundException 文件异常
     */
    public static VideoInfo getVideoInfo(@NonNull String path) throws FileNotFoundException {
        VideoInfo videoInfo = null;

        // A null path returns null instead of throwing, and a missing file throws. A file that
        // ffmpegGetInfo cannot read also gives null, which callers here treat as unusable input.
        if (path != null) {
            // 检查文件是否存在
            if (!new File(path).exists()) {
                throw new FileNotFoundException("Can't find video file:" + path);
            }

            videoInfo = ffmpegGetInfo(path);
            if (null != videoInfo) {
                // The probed object is tagged with the path it came from before it is returned.
                videoInfo.path = path;

                // videoInfo.height和videoInfo.width获取的都是编码时的实际宽高
                // 这里根据视频的旋转角度，如果是90或270时调换width和height即是视频展现出来的宽高
                if (videoInfo.rotate % 180 == 90) {
                    int temp = videoInfo.height;
                    videoInfo.height = videoInfo.width;
                    videoInfo.width = temp;
                }
            }
        }

        return videoInfo;
    }
/**
     * 贴纸视频
     */
    public static boolean stickVideo(@NonNull String inputVideoPath, @NonNull String
            outputVideoPath, @NonNull List<StickElement> stickers) {

        checkAndCreateOutputDir(outputVideoPath);

        StringBuilder builder = new StringBuilder("ffmpeg -i " + OutputConfigBuilder
                .getEncodedInputVideoPath(inputVideoPath));

        List<StickCmdGenerator> list = new ArrayList<StickCmdGenerator>();
        int size = stickers.size();
        for (int i = 0; i < size; i++) {
            StickElement st = stickers.get(i);
            // Input 0 is the base video, so sticker i is built with i + 1, matching its position
            // among the -i inputs added here.
            StickCmdGenerator meg = new StickCmdGenerator(st, i + 1);
            builder.append(meg.genInput());
            list.add(meg);
        }

        // Options follow all inputs. Each sticker's overlay filter is written and ended with ';'
        // before the chain that starts from the base stream [0:v].
        builder.append("  -preset veryfast ");
        builder.append(" -filter_complex ");
        for (int i = 0; i < size; i++) {
            StickCmdGenerator mg = list.get(i);
            builder.append(mg.genOverLayFilter());
            builder.append(";");
        }

        builder.append("[0:v]");
        // Overlays are chained. Between stickers, the previous overlay's output label is appended,
        // then a comma and the same label again. With two stickers the text is [0:v] + overlay1 +
        // label1 + "," + label1 + overlay2, and the last overlay gets no label.
        for (int i = 0; i < size; i++) {
            StickCmdGenerator mg = list.get(i);
            builder.append(mg.genVideoOverlay());
            if (i < size - 1) {
                builder.append(mg.getOutVideoName());
                builder.append("," + mg.getOutVideoName());
            }
        }

        // Audio is stream-copied; the output path is not encoded, so it must contain no spaces for
        // the split in resolveCommand.
        builder.append(" -c:a copy " + outputVideoPath);
        String command = builder.toString();

        int ret = ffmpegRun(command);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 给视频加水印
     */
    public static boolean stickWatermarkVideo(@NonNull String inputVideoPath, @NonNull String
            outputVideoPath, int frameNum) {

        checkAndCreateOutputDir(outputVideoPath);

        StringBuilder builder = new StringBuilder("ffmpeg -i " + OutputConfigBuilder
                .getEncodedInputVideoPath(inputVideoPath));

        List<StickCmdGenerator> list = new ArrayList<StickCmdGenerator>();
        List<StickElement> stickers = new ArrayList<StickElement>();
        // One sticker is built: the image at the fixed path, shown from frame 0 to frameNum,
        // scaled to width 250 and placed at the top-left corner.
        StickElement st = new StickElement();
        st.setPath("/sdcard/image_original.png");
        st.setStartFrame(0);
        st.setEndFrame(frameNum);
        st.setScaleW(250);
        st.setX(0);
        st.setY(0);
        stickers.add(st);
        // The rest repeats stickVideo's command layout for this one-element list, so size is 1 and
        // no intermediate labels are written.
        int size = stickers.size();
        for (int i = 0; i < size; i++) {
            StickElement stt = stickers.get(i);
            StickCmdGenerator meg = new StickCmdGenerator(stt, i + 1);
            builder.append(meg.genInput());
            list.add(meg);
        }

        builder.append("  -preset veryfast ");
        builder.append(" -filter_complex ");
        for (int i = 0; i < size; i++) {
            StickCmdGenerator mg = list.get(i);
            builder.append(mg.genOverLayFilter());
            builder.append(";");
        }

        builder.append("[0:v]");
        for (int i = 0; i < size; i++) {
            StickCmdGenerator mg = list.get(i);
            builder.append(mg.genVideoOverlay());
            if (i < size - 1) {
                builder.append(mg.getOutVideoName());
                builder.append("," + mg.getOutVideoName());
            }
        }

        builder.append(" -c:a copy " + outputVideoPath);
        String command = builder.toString();

        int ret = ffmpegRun(command);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置视频旋转方向
     */
    public static boolean setVideoRotate(@NonNull String videoPath, @NonNull String outPutPath, int rotate) {
        checkAndCreateOutputDir(outPutPath);

        // -c copy with -metadata:s:v:0 rotate= rewrites only the rotation tag of the first video
        // stream, without re-encoding.
        String command =
                "ffmpeg -i " + OutputConfigBuilder.getEncodedInputVideoPath(videoPath)
                        + " -c copy -metadata:s:v:0 rotate=" + rotate + " " + outPutPath;

        return ffmpegRun(command) == 0;
    }

    /**
     * 合并单通道多视频图片序列
     *
     * @param baseVideoPath  底层视频
     * @param overlayFormat  叠加图片序列的名称格式, 有且仅有一个整型形参占位符, 如%3d、%1d局部刷新的图片序列格式有待验证
     * @param firstImageIndex  序列图片的起始序号
     * @param imageCount  序列图片的数目
     * @param baseImages  需要贴到首层的序列图片的编号
     * @param overlayXpos  叠加图片的X坐标值
     * @param overlayYpos  叠加图片的Y坐标值
     * @param watermarkPath  底层水印图片的路径
     * @param watermarkXpos  水印图片的X坐标值
     * @param watermarkYpos  水印图片的Y坐标值
     * @param outputVideoPath 输出视频路径
     * @return ffmpegRun status
     */
    public static int mergeImages(String baseVideoPath, String overlayFormat, int firstImageIndex,
            int imageCount, int baseImages, int overlayXpos, int overlayYpos,
            String watermarkPath, int watermarkXpos, int watermarkYpos,
            @NonNull String outputVideoPath) {
        // Built as an argv list and run through ffmpegMainRun, so paths with spaces stay whole and
        // nothing is decoded.
        List<String> argv = new ArrayList<>();

        argv.add("ffmpeg");

        // Pass the base video that we're going to take frames from
        // Base video first
        argv.add("-i");
        argv.add(baseVideoPath);

        // Now pass the overlay images
        for (int i = firstImageIndex; i < firstImageIndex + imageCount; i++) {
            // tell ffmpeg what type of file it is
            argv.add("-f");
            argv.add("image2");

            // Pass the file name for this individual frame of the overlay
            argv.add("-i");
            // overlayFormat is applied to each index from firstImageIndex, e.g. "img%03d.png" with
            // firstImageIndex 1 and imageCount 3 gives img001.png to img003.png as inputs 1 to 3.
            argv.add(String.format(overlayFormat, i));
        }

        // Syntax for the complex filter:
        // "[0:v][1:v]overlay[out], [0:v][..:v]overlay[out2], [0:v][..:v]overlay[out3]"
        // Input video (the base) is [0:v], first ffmpeg argument that wasn't an option preceded by -
        //  (image2 is still an option, it gets skipped, -i is an option, the input file is skipped too)
        // Images are 1-indexed, because they're inputs 1, 2, 3, etc., and the base is 0, so the
        //  first parameter is 1
        // outX is just the label we give the temporary overlay so we know what to overlay on it
        argv.add("-filter_complex");

        StringBuilder filterSpec = new StringBuilder();

        // The first delta images each show on one frame only, and the remaining period images then
        // repeat in a loop; phase shifts the frame counter so the loop starts with image delta at
        // frame delta.
        int delta = (baseImages - firstImageIndex);
        int period = (imageCount - delta);

        int phase = -delta;

        if (phase < 0) {
            phase += period;
        }

        String prevOutNode = "[0:v]";

        for (int i = 0; i < imageCount; i++) {
            String enableFilter;

            // Example: firstImageIndex 1, imageCount 5 and baseImages 3 give delta 2, period 3 and
            // phase 1. Images 0 and 1 show on frames 0 and 1. Image 2 shows on 2, 5, 8, image 3 on
            // 3, 6, 9 and image 4 on 4, 7, 10. Before frame delta the target is 10000, which mod
            // cannot reach while period is at most 10000.
            if (i >= delta) {
                enableFilter = "eq(mod(n+" + phase + ", " + period + "), if(gte(n, " + delta + "), "
                        + (i - delta) + ", 10000))";
            } else {
                // Images before delta are enabled on exactly their own frame number.
                enableFilter = "eq(n, " + i + ")";
            }

            // Block containing the first input (base video)
            filterSpec.append(prevOutNode)
                    // Block containing the next unused input. Since input 1 is the first image,
                    //  use i+1 to find its block. We always want the next one, so by using this as
                    //  an iterator we get the right one automatically
                    .append("[").append(i + 1).append(":v]")
                    // Filter to overlay the image block onto the video block.
                    .append("overlay=enable=")
                    .append("'").append(enableFilter).append("'")
                    // Coordinates of the upper-left corner of the overlay
                    .append(":x=").append(overlayXpos)
                    .append(":y=").append(overlayYpos);

            // This one was just added as the labelled output, it becomes the one that we add the next
            // set of blocks onto (except last)
            if (i + 1 != imageCount) {
                // Every overlay but the last gets a label that the next overlay reads as its base.
                // The last stays unlabelled as the graph output, or is labelled [vout] below when
                // a watermark follows.
                prevOutNode = "" + " [out" + (i + 1) + "]";

                filterSpec.append(prevOutNode).append(";");
            }
        }

        //防伪图片水印
        if (watermarkPath != null) {
            // movie= loads the watermark inside the filter graph, so it adds no -i input and the
            // input numbering used above stays intact.
            filterSpec.append(" [vout]; movie=");
            filterSpec.append(watermarkPath);
            filterSpec.append(" [watermark];");
            filterSpec.append(" [vout][watermark]");
            filterSpec.append("overlay=").append(watermarkXpos).append(":").append(watermarkYpos);
        }

        argv.add(filterSpec.toString());

        // Output file
        argv.add(outputVideoPath);

        // this call returns the ffmpeg status code
        return ffmpegMainRun(argv.toArray(new String[argv.size()]));

    }

    /**
     * 使用遮罩合并视频图片序列
     * @return ffmpegRun status
     */
    public static int maskedmerge(String baseVideoPath, String overlayVideoPath,
            String maskVideoPath, String watermarkPath, int watermarkXpos,
            int watermarkYpos, @NonNull String outputVideoPath) {

        // Exactly six arguments: ffmpeg, -i, the base video, -vf, the filter string and the output
        // path, run without splitting through ffmpegMainRun.
        String argv[] = new String[6];
        argv[0] = "ffmpeg";
        argv[1] = "-i";
        argv[2] = baseVideoPath;
        argv[3] = "-vf";

        // Complex filter
        // Parameters come from the filter help, ffmpeg -filters
        // Syntax is filter=optional parameters (sep by :)
        // Label our video inputs with [] so we can use them later
        // [in] a video filter option referring to input of maskedmerge
        // [overlay] is used as overlay reference image
        // [mask] is used as a mask reference image
        StringBuilder mergeFilter = new StringBuilder();

        // base video input is referred by "in"
        mergeFilter.append("movie=").append(overlayVideoPath)
                .append(" [overlay]; ");
        // masked copy referred by "mask"
        mergeFilter.append("movie=").append(maskVideoPath).append(" [mask]; ");
        // The overlay and mask videos come in as movie= sources inside the filter, and the base
        // [in] gets its sample aspect ratio set to 1:1 and is relabelled [stdin] before merging.
        mergeFilter.append("[in]setsar=sar=1/1[stdin];");

        // the merge itself:
        // [overlay][mask] make the inputs to maskedmerge, and then the ouput of
        // that is attached
        // to the overlay filter
        mergeFilter.append("[stdin][overlay][mask] maskedmerge ");

        // 防伪图片水印
        if (watermarkPath != null) {
            // With a watermark the merge result is labelled [temp] and the watermark is overlaid
            // at the given position; either way the final stream gets the [out] label below.
            mergeFilter.append("[temp]; ");
            mergeFilter.append("movie=").append(watermarkPath)
                    .append(" [watermark]; ");
            mergeFilter.append("[temp][watermark] overlay=")
                    .append(watermarkXpos)
                     .append(":").append(watermarkYpos);
        }

        mergeFilter.append(" [out]");
        argv[4] = mergeFilter.toString();

        // Output file
        argv[5] = outputVideoPath;
        // this call returns the ffmpeg status code
        return ffmpegMainRun(argv);
    }

    /**
     * 检查并创建一个输出视频路径
     *
     * @param outputVideoPath 输出视频路径
     */
    private static void checkAndCreateOutputDir(String outputVideoPath) {
        File file = new File(outputVideoPath);
        String dirPath = file.getParent();
        // A bare file name has no parent directory, so nothing is created.
        if (dirPath == null) {
            return;
        }
        file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Synchronized on the class along with ffmpegRunOnService and ffmpegMainRun, so only one
     * command from these methods runs at a time; an empty command returns -1 without reaching
     * native code.
     */
    private static synchronized int ffmpegRun(@NonNull String commandString) {
        if (TextUtils.isEmpty(commandString)) {
            return -1;
        }

        return ffmpegRun(resolveCommand(commandString));
    }

    private static synchronized int ffmpegRunOnService(@NonNull String commandString)
            throws ServiceConnectException {
        if (TextUtils.isEmpty(commandString)) {
            return -1;
        }

        // The resolved argv goes to VideoUploadHelper instead of the local native call, and that
        // helper can throw ServiceConnectException.
        return VideoUploadHelper.ffmpegMainRun(resolveCommand(commandString));
    }

    private static String[] resolveCommand(String commandString) {
        // Splitting on runs of spaces is why callers encode the paths that follow -i; each such
        // token is decoded here with ByteUtil.decode and read as UTF-8 to give back a path for
        // ffmpeg.
        String[] command = commandString.split(" +");
        int size = command.length;
        // The loop stops one short of the end, so a trailing -i never reads past the array; every
        // token after a -i must be in encoded form.
        for (int i = 0; i < size - 1; i++) {
            if (command[i].equals("-i")) {
                try {
                    command[i + 1] = new String(ByteUtil.decode(command[i + 1], 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this catch only
                    // satisfies the checked exception.
                    e.printStackTrace();
                }
            }
        }

        return command;
    }


    private static void ffmpegProcessCallback(int progress){
        // The field is read once into a local so the null check and the call use the same
        // reference; after the listener is cleared or garbage-collected, progress values are
        // dropped.
        WeakReference<IProcessCallback> ref = sProcessCallback;
        IProcessCallback cb = ref != null ? ref.get() : null;
        if (cb != null) {
            cb.onProcess(progress);
        }
    }

    // ========================================
    // native methods
    // ========================================

    public static native void ffmpegInit(boolean log);

    /*
     * ffmpeg -i input -t start -to end output
     */
    private static native int ffmpegRun(String[] argv);

    /**
     * Returns the probe result or null; getVideoInfo adds the path and the rotation swap on top.
     */
    private static native VideoInfo ffmpegGetInfo(String path);

    public static native void ffmpegExitTask();

    public static native boolean ffmpegIsRunning();
    
    /**
     * pace is passed through unchanged; setProcessCallback uses 20 when none is given.
     */
    protected static native void ffmpegEnableProcessCallback(int pace);
    protected static native void ffmpegDisableProcessCallback();

    public static void setProcessCallback(IProcessCallback callback) {
        setProcessCallback(callback, 20);
    }

    public static void setProcessCallback(IProcessCallback callback, int pace) {
        // A null listener only turns native callbacks off, and the earlier reference in
        // sProcessCallback is kept. A non-null listener is stored before callbacks are enabled, so
        // it is in place for the first progress value.
        if (null == callback) {
            ffmpegDisableProcessCallback();
        } else {
            sProcessCallback = new WeakReference<IProcessCallback>(callback);
            ffmpegEnableProcessCallback(pace);
        }
    }
    
    /**
     * A missing file is logged and reported as unsuitable instead of throwing; a null path or an
     * unreadable file also gives false.
     */
    public static boolean isSuitableVideo(String videoPath) {
        boolean suitable = false;
        VideoInfo vi;
        try {
            vi = VideoNativeAdapter.getVideoInfo(videoPath);
            suitable = vi != null && isSuitableVideo(vi);
        } catch (FileNotFoundException e) {
            Logger.errorToFile(TAG, "can not found video: " + videoPath);
        }        
        
        return suitable;
    }

    public static boolean isSuitableVideo(VideoInfo vi) {
        boolean suitable = false;
        
        // Requires the codec to equal SUITABLE_VIDEO_CODEC and the longer side to be at most
        // getVideoClipSize(). A 720x1280 video is checked by its height 1280. bitRate / 1000 must
        // be below 1600, so 1,599,999 passes and 1,600,000 fails. vi must not be null.
        suitable = (SUITABLE_VIDEO_CODEC.equals(vi.videoCodec)) && 
                        ((vi.width >= vi.height && vi.width <= OutputConfigBuilder.getVideoClipSize())
                                || (vi.width < vi.height && vi.height <= OutputConfigBuilder.getVideoClipSize()))
                        && vi.bitRate / 1000 < 1600;
        
        
        return suitable;
    }


    public static native void argbToYuv420(int[] argb, byte[] yuv, int width, int height);
    
    public static native void rgbaToYuv420(byte[] rgba, byte[] yuv, int width, int height);
    
    // yuv420sp 旋转90度
    public static native boolean yuv420spRotate90(byte[] j_YUV_arr, byte[] j_YUV_arr_rot, int bufWidth,
            int bufHeight);

    // 图像镜面翻转
    public static native boolean yuv420Mirror(byte[] yuv_src, int bufWidth, int bufHeight);

    // yuv420sp 旋转180度
    public static native boolean yuv420spRotate180(byte[] src_yuv, byte[] dst_yuv, int bufWidth,
            int bufHeight);
    
    /**
     * startRecord and stopRecord are reached through startNativeRecord and stopNativeRecord, while
     * the feed methods and closeRecord are public and called directly.
     */
    public static native boolean startRecord(RecorderParameters paramters);
    public static native boolean feedRecordRgba(byte[] rgba_byteArray, int rgba_length);
    public static native boolean feedRecordYuv(byte[] yuv_byteArray, int yuv_length);
    public static native boolean feedRecordPcm(byte[] pcm_byteArray);
    public static native void closeRecord();
    private static native boolean stopRecord();

    /**
     * Held weakly so this class never keeps a listener alive. setProcessCallback,
     * startNativeRecord and stopNativeRecord write it, and ffmpegProcessCallback reads it.
     */
    static WeakReference<IProcessCallback> sProcessCallback;
    
    /**
     * 开始录制视频，帧率默认为20
     */
    public static boolean startNativeRecord(String outputPath, String overlayData, IProcessCallback callback) {
        // Records at a frame rate of 20.
        return startNativeRecord(outputPath, overlayData, 20, callback);
    }
    
    public static boolean startNativeRecord(String outputPath, String overlayData, int fps, IProcessCallback callback) {
        // A null callback leaves any earlier listener in place, though needCallback is still set
        // to false below.
        if (callback != null) {
            sProcessCallback = new WeakReference<IProcessCallback>(callback);
        }
        
        checkAndCreateOutputDir(outputPath);
        
        // A null overlay becomes an empty filter string, so the native recorder always receives a
        // non-null filter.
        String filter = "";
        if (overlayData != null) {
            filter = overlayData;
        }
        RecorderParameters parameters = new RecorderParameters();
        parameters.outputPath = outputPath;
        parameters.filter = filter;
        parameters.frameRate = fps;
        parameters.needCallback = callback != null;
        
        return startRecord(parameters);
    }
    
    
    /**
     * 停止录制视频
     */
    public static boolean stopNativeRecord() {
        // The listener is cleared before stopping, so no progress reaches it once stop has been
        // requested.
        sProcessCallback = null;
        return stopRecord();
    }
    
    /**
     * Runs a ready argv unchanged, with no splitting on spaces and no -i decoding unlike
     * ffmpegRun(String), while sharing the same class lock.
     */
    public static synchronized int ffmpegMainRun(String[] cmd) {
        return ffmpegRun(cmd);
    }
}
