/*
 * Records the preview into parts and joins them into one video, as a process-wide singleton whose
 * instance methods synchronize on it. startPart allocates a fresh .mp4 from RecordStorage and
 * opens the helper's recorder on it; addFrame feeds preview buffers; stopPart closes the part and
 * freezes its segment's duration. finish stops the open part, concatenates the part paths in start
 * order into another new file, and publishes it through output and data. parts and data's segments
 * grow together, one entry per started part, and discard clears both.
 */
package com.baidu.image.birecorder.engine;

import android.hardware.Camera;

import com.baidu.image.aidl.IRecorderParameters;
import com.baidu.image.birecorder.codec.MediaType;
import com.baidu.image.birecorder.model.MediaOutputObject;
import com.baidu.image.birecorder.model.RecordData;
import com.baidu.image.birecorder.storage.RecordStorage;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.image.videoutils.VideoUploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 接收录制的预览帧: 每次开始到停止录成一段, finish时把所有段拼成一个视频.
 */
public class PixelSink {

    private static final String TAG = "PixelSink";

    /**
     * Cleared by release, so the next getInstance builds a new sink with empty parts.
     */
    private static PixelSink instance;

    private MediaType mediaType = MediaType.FFMPEG;
    private Output output = new Output();
    /**
     * Paths of the parts whose recorder opened, in start order, which is the order finish joins
     * them in.
     */
    private List<String> parts = new ArrayList<String>();
    private RecordData data = new RecordData();
    private boolean recording;

    public static synchronized PixelSink getInstance() {
        if (instance == null) {
            instance = new PixelSink();
        }
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Output getOutput() {
        return output;
    }

    public int getPartCount() {
        return parts.size();
    }

    public RecordData getMediaObject() {
        return data;
    }

    /**
     * 已录的毫秒数, 含正在录的一段.
     */
    public int getDuration() {
        return data.getTotalDuration();
    }

    /**
     * 开始新的一段, 没有可用的录制文件或编码服务时返回false.
     */
    public synchronized boolean startPart() {
        // Each part gets its own file named by the current millisecond; null means storage is
        // disabled or has no root.
        File file = RecordStorage.newFile(".mp4");
        if (file == null) {
            return false;
        }
        IRecorderParameters parameters = new IRecorderParameters();
        parameters.outputPath = file.getAbsolutePath();
        if (output.videoSize != null) {
            parameters.width = output.videoSize.width;
            parameters.height = output.videoSize.height;
        }
        try {
            // Any exception, not just a failed start, leaves the sink not recording and the part
            // unrecorded.
            recording = VideoUploadHelper.startRecord(parameters);
        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
            recording = false;
        }
        if (recording) {
            // Path and segment are added only on success, so getPartCount and the segment list
            // stay in step.
            parts.add(parameters.outputPath);
            data.getSegments().add(new RecordData.RecordSegment());
        }
        return recording;
    }

    public synchronized void addFrame(byte[] data) {
        if (recording) {
            try {
                VideoUploadHelper.feedRecordYuv(data, 0);
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
        }
    }

    public synchronized void stopPart() {
        if (recording) {
            recording = false;
            // Freezes the segment's duration before closing, so getDuration stops counting this
            // part.
            data.getLastSegment().stop();
            try {
                VideoUploadHelper.stopNativeRecord();
                VideoUploadHelper.closeRecord();
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
        }
    }

    /**
     * 把所有段拼成输出视频, 成功时输出对象指向它.
     */
    public synchronized boolean finish() {
        // Closing the open part first means its file is finished before concatVideo reads it.
        stopPart();
        File file = RecordStorage.newFile(".mp4");
        // Nothing recorded or no storage gives false, and output.media keeps whatever it held.
        if (parts.isEmpty() || file == null) {
            return false;
        }
        try {
            if (!VideoNativeAdapter.concatVideo(parts.toArray(new String[parts.size()]),
                    file.getAbsolutePath())) {
                return false;
            }
        } catch (Exception e) {
            Logger.errorWithStack(TAG, e);
            return false;
        }
        // A new output object replaces the previous one only after a successful join.
        output.media = new MediaOutputObject();
        output.media.setExtension(".mp4");
        output.media.setVideoPath(file.getAbsolutePath());
        data.setOutputPath(file.getAbsolutePath());
        return true;
    }

    /**
     * 丢弃已录的各段.
     */
    public synchronized void discard() {
        stopPart();
        for (String part : parts) {
            // Removes each part file; the joined file from finish is not in parts and stays.
            new File(part).delete();
        }
        parts.clear();
        data.getSegments().clear();
    }

    public synchronized void reset() {
        discard();
        // Unlike discard, this also drops the joined output, so getMediaOutputObject returns null
        // afterwards.
        output.media = null;
    }

    public synchronized void release() {
        stopPart();
        // This only clears the static reference; parts, segments and their files are left as they
        // are.
        instance = null;
    }

    public static class Builder {
        private MediaType mediaType = MediaType.FFMPEG;

        public Builder setMediaType(MediaType type) {
            mediaType = type;
            return this;
        }

        /**
         * Writes the chosen type into the shared instance, creating the instance if needed.
         */
        public void apply() {
            getInstance().mediaType = mediaType;
        }
    }

    public static class Output {
        /**
         * While null, startPart leaves the recorder's width and height unset.
         */
        Camera.Size videoSize;
        MediaOutputObject media;

        public void setVideoSize(Camera.Size size) {
            videoSize = size;
        }

        public MediaOutputObject getMediaOutputObject() {
            return media;
        }
    }
}
