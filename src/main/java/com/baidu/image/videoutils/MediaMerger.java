/*
 * Runs ffmpeg commands that change a video's audio volume, or crop a music clip and mix it into a
 * video, either blending it with the video's own audio track or using it as the only track. Audio
 * enters each command through a lavfi amovie source with a volume filter, and commands that take
 * the video through a plain -i copy its video stream without re-encoding. Each command runs
 * through VideoUploadHelper.ffmpegMainRun, or VideoNativeAdapter for mergeAudios, and counts as a
 * success when that returns 0. The merge methods share one fixed temp file, crop_temp.aac, in app
 * storage and delete it before and after use. MergeMediaFileCallback turns each step's 0–100
 * progress into overall progress.
 */
package com.baidu.image.videoutils;

import com.baidu.image.utils.AppStorage;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaMerger {
    private static final String TAG = "MediaMerger";

    public static boolean setVideoVolume(String input, float percent, String out,
                                         MergeMediaFileCallback callback) throws ServiceConnectException {
        VideoUploadHelper.setProcessCallback(callback, 10);
        // With no audio stream there is nothing to scale, so the video is remuxed with its streams
        // copied instead.
        return hasAudio(input) ?
                adjustVideoVolume(input, percent, out) :
                copyVideo(input, out);
    }

    /**
     * Crops the audio from start to end, but no longer than videoDuration, into a temp file, then
     * mixes it into the video. The temp file has a fixed name, so two merges must not run at the
     * same time.
     */
    public static boolean merge(String audio, long start, long end, float audioPercent,
                                String video,
                                long videoDuration, float videoPer,
                                String output,
                                MergeMediaFileCallback callback) throws ServiceConnectException {
        File tmpAudio = getCropAudioTempFile();
        // Deleting first removes any crop left over from an earlier run before ffmpeg writes to
        // the same fixed path.
        FileUtils.deleteRecursively(tmpAudio);
        String tmpCropAudio = tmpAudio.getAbsolutePath();
        // The audio never runs past the video. For example, start 10, end 40 and videoDuration 15
        // give clipLength 15.
        final long clipLength = Math.min(end - start, videoDuration);
        boolean success = false;
        try {
            VideoUploadHelper.setProcessCallback(callback, 10);
            // clipLength is passed as cropAudio's end argument, which reaches ffmpeg's -t flag and
            // so acts as a duration.
            success = cropAudio(audio, start, clipLength, tmpCropAudio);

            // pass() marks the crop step as done, so the merge step's percent is added on top of
            // one full step in MergeMediaFileCallback.
            if (callback != null) {
                callback.pass();
            }
            if (success) {
                VideoUploadHelper.setProcessCallback(callback, 10);
                success = mergeMedia(
                        tmpCropAudio,
                        audioPercent,
                        video, videoPer,
                        output);
            }
        } catch (ServiceConnectException e) {
            // ServiceConnectException reaches the caller unchanged, while any other failure is
            // logged and reported as false.
            throw e;
        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
            success = false;
        } finally {
            // The temp crop is removed on every path, including after a rethrown exception.
            FileUtils.deleteRecursively(tmpAudio);
        }

        return success;
    }

    /**
     * Same crop-then-mix flow as merge, but it always gives the video the cropped audio as its
     * only track, does not check whether the video has audio, and reports no progress.
     */
    public static boolean mergeNoAudioVideo(String audio,
                                            long start,
                                            long end,
                                            float audioPercent,
                                            String video,
                                            long videoDuration, String output) throws ServiceConnectException {

        File tmpAudio = getCropAudioTempFile();
        FileUtils.deleteRecursively(tmpAudio);
        String tmpCropAudio = tmpAudio.getAbsolutePath();
        final long clipLength = Math.min(end - start, videoDuration);
        boolean success = false;
        try {
            success = cropAudio(audio, start, clipLength, tmpCropAudio);
            if (success) {
                success = mergeAudioVideoNoAudio(
                        tmpCropAudio,
                        audioPercent, video, output);
            }
        } catch (ServiceConnectException e) {
            throw e;
        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
            success = false;
        } finally {
            FileUtils.deleteRecursively(tmpAudio);
        }
        return success;
    }

    private static boolean mergeMedia(String audio, float audioPercent, String video, float videoPercent,
                                      String output) throws ServiceConnectException {
        // A video that has an audio track gets the two tracks mixed, and one without gets the
        // cropped audio as its only track.
        return hasAudio(video) ?
                mergeAudioVideo(audio, audioPercent, video, videoPercent, output) :
                mergeAudioVideoNoAudio(audio, audioPercent, video, output);
    }

    private static boolean cropAudio(String audio, long start, long end, String
            tempCropAudio) throws ServiceConnectException {
        // Always re-encodes to AAC, which matches the .aac temp file name.
        String[] strings = FfmepgCmd.extractAudio(audio, start, end, "aac",
                tempCropAudio);
        return VideoUploadHelper.ffmpegMainRun(strings) == 0;
    }

    public static boolean mergeAudioVideoNoAudio(String inputAudio,
                                                 float audioPer,
                                                 String video,
                                                 String output) throws ServiceConnectException {
        String adecode = source(inputAudio, audioPer);
        // Input 0 is the volume-scaled audio from the amovie source and input 1 is the video file,
        // whose video stream is copied.
        String[] cmd = new String[] {
                "ffmpeg",
                "-f",
                "lavfi",
                "-i",
                adecode,
                "-i",
                video,
                "-vcodec",
                "copy",
                output
        };
        return VideoUploadHelper.ffmpegMainRun(cmd) == 0;
    }

    private static boolean mergeAudioVideo(String inputAudio, float audioPer, String video,
                                           float videoPer, String output) throws ServiceConnectException {
        String vdecode = source(video, videoPer);
        String adecode = source(inputAudio, audioPer);
        // Both the video's own audio and the cropped audio are read through amovie at their own
        // volume. amix then joins them: duration=first ends the mix when the first input, the
        // video's audio, ends, and dropout_transition=0 sets no fade time when an input stops. The
        // picture comes from the plain -i video input.
        String[] cmd =
                new String[] {
                        "ffmpeg",
                        "-f",
                        "lavfi",
                        "-i",
                        vdecode,
                        "-f",
                        "lavfi",
                        "-i",
                        adecode,
                        "-filter_complex",
                        "amix=inputs=2:duration=first:dropout_transition=0",
                        "-i",
                        video,
                        "-vcodec",
                        "copy",
                        output
                };
        return VideoUploadHelper.ffmpegMainRun(cmd) == 0;
    }

    /**
     * 合并视频的音轨和音频
     *
     * @param fixPer     音频音量系数
     * @param video      提供画面的视频
     * @param videoAudio 提供视频音轨的文件
     * @param videoPer   视频音量系数
     */
    public static boolean merge(String audio, long start, long end, float fixPer,
                                String video,
                                String videoAudio,
                                long videoDuration, float videoPer,
                                String output) throws ServiceConnectException {
        File tmpAudio = getCropAudioTempFile();
        FileUtils.deleteRecursively(tmpAudio);
        String tmpCropAudio = tmpAudio.getAbsolutePath();
        final long clipLength = Math.min(end - start, videoDuration);
        try {

            boolean cropSuccess = cropAudio(audio, start, clipLength, tmpCropAudio);
            if (!cropSuccess) {
                // The finally block still deletes the temp crop on this early return.
                return false;
            }
            // Unlike the other merge, the original audio is read from the separate videoAudio
            // file, with no hasAudio check and no progress reporting.
            String vdecode = source(videoAudio, videoPer);
            String adecode = source(tmpCropAudio, fixPer);
            String[] cmd =
                    new String[] {
                            "ffmpeg",
                            "-f",
                            "lavfi",
                            "-i",
                            vdecode,
                            "-f",
                            "lavfi",
                            "-i",
                            adecode,
                            "-filter_complex",
                            "amix=inputs=2:duration=first:dropout_transition=0",
                            "-i",
                            video,
                            "-vcodec",
                            "copy",
                            output
                    };
            return VideoUploadHelper.ffmpegMainRun(cmd) == 0;
        } catch (ServiceConnectException e) {
            throw e;
        } catch (Exception e) {
            // Non-service failures are logged and fall through to the final return false.
            Logger.errorWithStack(TAG, e);
        } finally {
            FileUtils.deleteRecursively(tmpAudio);
        }

        return false;
    }

    /**
     * Mixes only the audio of two files into one AAC output. It runs through VideoNativeAdapter
     * rather than VideoUploadHelper and declares no ServiceConnectException.
     */
    public static boolean mergeAudios(String inputAudio, float audioPer, String video,
                                      float videoPer, String output) {
        String vdecode = source(video, videoPer);
        String adecode = source(inputAudio, audioPer);
        String[] cmd = new String[] {
                "ffmpeg",
                "-f",
                "lavfi",
                "-i",
                vdecode,
                "-f",
                "lavfi",
                "-i",
                adecode,
                "-filter_complex",
                "amix=inputs=2:duration=first:dropout_transition=0",
                "-c:a",
                "aac",
                output
        };
        return VideoNativeAdapter.ffmpegMainRun(cmd) == 0;
    }

    private static String source(String video, float per) {
        // For example, the path /a/b.aac with 0.5 gives amovie=/a/b.aac,volume=0.500000 under a
        // locale whose decimal separator is a period.
        return String.format("amovie=%s,volume=%f", video, per);
    }

    private static boolean adjustVideoVolume(String input, float per, String output) throws ServiceConnectException {
        String adecode = source(input, per);
        String[] cmd = new String[] {
                "ffmpeg",
                "-f",
                "lavfi",
                "-i",
                adecode,
                "-i",
                input,
                "-vcodec",
                "copy",
                output
        };
        return VideoUploadHelper.ffmpegMainRun(cmd) == 0;
    }

    private static boolean copyVideo(String input, String output) throws ServiceConnectException {
        String[] cmd = new String[] {
                "ffmpeg",
                "-i",
                input,
                "-vcodec",
                "copy",
                output
        };
        return VideoUploadHelper.ffmpegMainRun(cmd) == 0;
    }

    private static boolean hasAudio(String input) {
        boolean hasAudio = false;
        try {
            VideoInfo videoInfo = VideoNativeAdapter.getVideoInfo(input);
            Logger.debug(TAG, "audioCodec:" + videoInfo.audioCodec);
            hasAudio = videoInfo.hasAudio();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            hasAudio = false;
        }
        return hasAudio;
    }

    private static File getCropAudioTempFile() {
        String storagePath = AppStorage.getStoragePath();
        File saveFile = new File(storagePath, "crop_temp.aac");
        return saveFile;
    }

    private static File getMergeAudioTempFile() {
        String storagePath = AppStorage.getStoragePath();
        File saveFile = new File(storagePath, "merge_temp.aac");
        return saveFile;
    }

    public static File getMergeMediaFile() {
        String storagePath = AppStorage.getStoragePath();
        File saveFile = new File(storagePath, "merge_temp.mp4");
        return saveFile;
    }

    /**
     * Spreads progress over mMaxCount steps of 100 each. Callers set or add to the step count,
     * call pass() after each finished step and call reset() to start again from step zero.
     */
    public static class MergeMediaFileCallback implements IProcessCallback {
        public static final int STICKER_COUNT = 1;
        public static final int ADJUST_VIDEO_VOLUME_COUNT = 1;
        public static final int MERGE_AUDIO_COUNT = 2;
        private final int mOneCountMax = 100;
        private int mPassCount = 0;
        private int mMaxCount = 0;
        private IProcessCallback mIProcessCallback;

        public MergeMediaFileCallback(IProcessCallback callback) {
            mIProcessCallback = callback;
        }

        @Override
        public void onProcess(int percent) {
            Logger.debug(TAG, "process:" + percent);
            // Overall fraction = (passed steps × 100 + current percent) / (100 × steps). For
            // example, with 2 steps, 1 passed and 50 reported, (100 + 50) / 200 = 0.75, which is
            // sent on as 75. The cast truncates, so 0.759 also gives 75. While mMaxCount is still
            // 0 the float division yields infinity or NaN, so the count must be set before
            // progress arrives.
            float process = (float) (mPassCount * mOneCountMax + percent) / (float) (mOneCountMax
                    * mMaxCount);
            int newPercent = (int) (process * 100f);
            if (mIProcessCallback != null) {
                mIProcessCallback.onProcess(newPercent);
            }
        }

        public void reset() {
            mPassCount = 0;
        }

        public void pass() {
            mPassCount++;
        }

        public void setMaxCount(int maxCount) {
            mMaxCount = maxCount;
        }

        public void addMaxCount(int addCount) {
            mMaxCount += addCount;
        }

        public int getMaxCount() {
            return mMaxCount;
        }
    }
}
