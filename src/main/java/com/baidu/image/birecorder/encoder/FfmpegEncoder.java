/*
 * Drives the recorder of the task process through VideoUploadHelper for one session. start opens
 * it on the session's video path, and on its size when both dimensions are positive; addFrame
 * feeds each buffer while recording and not paused; stop and finish close it. The recording flag
 * set by start gates frames and stop. finish clears that flag, then reports 100 or -1 through
 * reportProgress. A ServiceConnectException from any helper call is logged, not thrown.
 */
package com.baidu.image.birecorder.encoder;

import com.baidu.image.aidl.IRecorderParameters;
import com.baidu.image.birecorder.model.RecordSession;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.videoutils.ServiceConnectException;
import com.baidu.image.videoutils.VideoUploadHelper;

/**
 * Hands the camera frames to the ffmpeg recorder of the task process, which writes the session's
 * ".mp4" itself. Progress: 100 once the recorder closed the file, -1 when it failed.
 */
public class FfmpegEncoder extends BaseEncoder {
    private static final String TAG = "FfmpegEncoder";

    private boolean recording = false;
    private boolean paused = false;

    public FfmpegEncoder(RecordSession session) {
        super(session);
    }

    @Override
    public void start() {
        IRecorderParameters parameters = new IRecorderParameters();
        parameters.outputPath = getSession().getVideoPath();
        // A zero or negative dimension leaves width and height as IRecorderParameters sets them.
        if (getSession().getWidth() > 0 && getSession().getHeight() > 0) {
            parameters.width = getSession().getWidth();
            parameters.height = getSession().getHeight();
        }
        try {
            // The helper's result decides whether frames and stop go through at all, and a failed
            // connection counts as not recording.
            recording = VideoUploadHelper.startRecord(parameters);
        } catch (ServiceConnectException e) {
            Logger.errorWithStack(TAG, e);
            recording = false;
        }
    }

    @Override
    public void addFrame(byte[] mmbuffer, long timestamp) {
        if (recording && !paused) {
            try {
                VideoUploadHelper.feedRecordYuv(mmbuffer, mmbuffer.length);
            } catch (ServiceConnectException e) {
                Logger.errorWithStack(TAG, e);
            }
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void stop() {
        if (recording) {
            try {
                VideoUploadHelper.stopNativeRecord();
            } catch (ServiceConnectException e) {
                Logger.errorWithStack(TAG, e);
            }
        }
    }

    @Override
    public void finish() {
        // Read before clearing, so progress is 100 only when start succeeded and closeRecord did
        // not throw; closeRecord is called either way.
        boolean done = recording;
        recording = false;
        try {
            VideoUploadHelper.closeRecord();
        } catch (ServiceConnectException e) {
            Logger.errorWithStack(TAG, e);
            done = false;
        }
        reportProgress(done ? 100 : -1);
    }
}
