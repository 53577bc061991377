/*
 * Prepares a picked video for upload in two steps that share one working directory keyed by
 * model.taskId. The static generateVideo cuts the selected part, or the whole file, into clip.mp4,
 * burns the stickers in through a temporary stuck.mp4, and renames the result to video.mp4,
 * returning false if any stage fails. An instance's execute then reads that video.mp4, either
 * mixes in the chosen background audio or sends it through the volume step, writes upload.mp4 and
 * points model.videoPath at it while passing percent progress to the reporter. execute expects
 * video.mp4 to already exist under the same taskId.
 */
package com.baidu.image.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.operation.UploadVideoOperation;
import com.baidu.image.videoutils.IProcessCallback;
import com.baidu.image.videoutils.MediaMerger;
import com.baidu.image.videoutils.OutputConfigBuilder;
import com.baidu.image.videoutils.ServiceConnectException;
import com.baidu.image.videoutils.StickElement;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;
import com.baidu.video.processing.mosaic.Sticker;
import com.baidu.video.processing.mosaic.StickerCloneView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前合成视频：generateVideo 在任务的处理目录剪出视频片段并叠上贴纸（生成中留有 video.mp4.tmp，完成后为 video.mp4），
 * execute 通过上传服务混入配乐，结果交给 model.videoPath
 */
public class VideoUploadTask {
    private static final String TAG = "VideoUploadTask";

    private final UploadVideoModel model;
    private final UploadVideoOperation.ProgressReporter reporter;

    public VideoUploadTask(UploadVideoModel model, UploadVideoOperation.ProgressReporter reporter) {
        this.model = model;
        this.reporter = reporter;
    }

    /**
     * 剪出视频片段，没有片段时取整个视频
     */
    public static boolean generateVideo(UploadVideoModel model) {
        if (TextUtils.isEmpty(model.taskId)) {
            // With no task id, one is made from the source path plus the current time and written
            // back to the model, so execute later finds the same directory.
            model.taskId = model.videoPath + System.currentTimeMillis();
        }
        File video = getVideoFile(model.taskId);
        // The .tmp marker exists only while generation runs; the finally block removes it whether
        // the steps succeed, fail or throw.
        File tmp = new File(video.getAbsolutePath() + ".tmp");
        File clip = new File(video.getParent(), "clip.mp4");
        // Earlier outputs are removed first, so video.mp4 only exists again once every step below
        // succeeds.
        FileUtils.deleteRecursively(video);
        FileUtils.deleteRecursively(clip);
        boolean success = false;
        try {
            tmp.createNewFile();
            OutputConfigBuilder builder = VideoNativeAdapter.newCombineBuilder()
                    .setInputVideoPath(model.videoPath)
                    .setOutputVideoPath(clip.getAbsolutePath());
            if (model.videoPart != null) {
                // Part bounds go from milliseconds to seconds, e.g. 2500 ms becomes 2.5f; with no
                // part the end is Float.MAX_VALUE, so the cut runs to the end of the file.
                builder.setStartTime(model.videoPart.getStartMs() / 1000f)
                        .setEndTime(model.videoPart.getEndMs() / 1000f);
            } else {
                builder.setEndTime(Float.MAX_VALUE);
            }
            // Short-circuit order: stickers are applied only after the cut succeeds, and the
            // rename runs only after stick succeeds.
            success = VideoNativeAdapter.executeCombine(builder) && stick(model, clip) && clip.renameTo(video);
        } catch (IOException e) {
            Logger.errorWithStack(TAG, e);
        } finally {
            tmp.delete();
        }
        return success;
    }

    /**
     * 贴纸叠在它所在的帧上：转好角度的贴纸图按视频与编辑区的宽度比缩放，放到它在编辑区里的位置
     */
    private static boolean stick(UploadVideoModel model, File clip) throws IOException {
        VideoStickersInfo info = model.stickerInfo;
        VideoPart part = model.videoPart;
        // With nothing to burn in this returns true, so generateVideo still renames the plain
        // clip.
        if (info == null || info.getStickers().isEmpty() || part == null) {
            return true;
        }
        // Editor-to-video factor: a 1080-pixel-wide video edited in a 360-pixel-wide view gives a
        // scale of 3.
        float scale = part.getVideoInfo().width / (float) StickerCloneView.getScaleMeasuredWidthFor(part);
        // Turns editor frame indices into source frame indices, e.g. a 30 fps source over an
        // editor rate of 15 gives 2.
        double frames = part.getVideoInfo().frameRate / part.getFrameRate();
        List<StickElement> elements = new ArrayList<StickElement>();
        for (int i = 0; i < info.getStickers().size(); i++) {
            Sticker sticker = info.getStickers().get(i);
            Matrix rotate = new Matrix();
            rotate.postRotate(sticker.getRotation());
            // The rotation is baked into the bitmap, so for angles that are not right angles the
            // result is larger than the source image, and that larger size is what gets scaled
            // below.
            Bitmap bitmap = Bitmap.createBitmap(sticker.getBitmap(), 0, 0, sticker.getBitmap().getWidth(),
                    sticker.getBitmap().getHeight(), rotate, true);
            // Each sticker is written as stickerN.png beside the clip; the quality value has no
            // effect on PNG, which is lossless.
            File image = new File(clip.getParent(), "sticker" + i + ".png");
            FileOutputStream out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            float[] points = new float[10];
            // The mapped corners fill all ten floats; the pair at 8 and 9 is used as the sticker
            // centre in editor coordinates.
            sticker.getTransform().mapPoints(points, sticker.getCorners());
            StickElement element = new StickElement();
            element.setPath(image.getAbsolutePath());
            element.setScaleW(Math.round(bitmap.getWidth() * sticker.getScale() * scale));
            // Top-left from centre: centre x 200, bitmap width 100, sticker scale 1 and scale 3
            // give x = (200 - 50) * 3 = 450.
            element.setX(Math.round((points[8] - bitmap.getWidth() * sticker.getScale() / 2) * scale));
            element.setY(Math.round((points[9] - bitmap.getHeight() * sticker.getScale() / 2) * scale));
            int[] shown = info.getFrames(i);
            element.setStartFrame((int) (shown[0] * frames));
            // The end is inclusive: editor frames 10 to 19 at a factor of 2 map to video frames 20
            // to (20 * 2) - 1 = 39, covering all of the last editor frame.
            element.setEndFrame((int) ((shown[1] + 1) * frames) - 1);
            elements.add(element);
        }
        File stuck = new File(clip.getParent(), "stuck.mp4");
        // stuck.mp4 replaces clip.mp4 only when the native step succeeds, so the caller's rename
        // sees either the stickered clip or a failure.
        return VideoNativeAdapter.stickVideo(clip.getAbsolutePath(), stuck.getAbsolutePath(), elements)
                && stuck.renameTo(clip);
    }

    /**
     * 有配乐时按比例混入配乐，否则原样输出
     */
    public boolean execute() throws ServiceConnectException {
        String video = getVideoFile(model.taskId).getAbsolutePath();
        // upload.mp4 sits in the same task directory and is deleted first, so each run starts from
        // an empty output path.
        File output = new File(FileOperationUtils.getVideoProcessDir(model.taskId), "upload.mp4");
        FileUtils.deleteRecursively(output);
        MediaMerger.MergeMediaFileCallback callback = new MediaMerger.MergeMediaFileCallback(new IProcessCallback() {
            @Override
            public void onProcess(int percent) {
                reporter.reportProgress(percent);
            }
        });
        AudioInfo audio = ProcessingState.getModelInfo();
        boolean success;
        // The audio choice comes from ProcessingState, not the model; mixing also needs an edit
        // model and an audio file that still exists.
        if (model.editModel != null && audio != null && AppStorage.exists(audio.path)) {
            callback.setMaxCount(MediaMerger.MergeMediaFileCallback.MERGE_AUDIO_COUNT);
            // An endOffset of zero or less means no set end, so the audio runs for the video's
            // length, e.g. start 5000 with duration 15000 ends at 20000.
            long end = audio.endOffset > 0 ? audio.endOffset : audio.startOffset + model.duration;
            // The two volumes add up to 1: the music gets model.fraction and the video's own sound
            // the rest, e.g. 0.3 and 0.7.
            success = MediaMerger.merge(audio.path, audio.startOffset, end, model.fraction, video,
                    model.duration, 1f - model.fraction, output.getAbsolutePath(), callback);
        } else {
            callback.setMaxCount(MediaMerger.MergeMediaFileCallback.ADJUST_VIDEO_VOLUME_COUNT);
            // Without music the video still goes through the volume pass at 1f, so either path
            // writes upload.mp4.
            success = MediaMerger.setVideoVolume(video, 1f, output.getAbsolutePath(), callback);
        }
        if (success) {
            // On failure model.videoPath keeps its old value.
            model.videoPath = output.getAbsolutePath();
        }
        return success;
    }

    private static File getVideoFile(String taskId) {
        return new File(FileOperationUtils.getVideoProcessDir(taskId), "video.mp4");
    }
}
