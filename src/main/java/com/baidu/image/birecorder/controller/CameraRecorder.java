/*
 * Runs one recording take from the camera preview. start opens a segment on the shared session
 * from RecordSessionManager, starts its encoder and an AudioRecorder, and puts the renderer into
 * recording mode. While recording is true, onPreviewFrame passes each preview frame to the
 * session. stop undoes these steps and closes the segment's timing, and finish hands the final
 * encoding to an EncodeTask. The recording flag makes a repeated start or stop do nothing.
 */
package com.baidu.image.birecorder.controller;

import android.hardware.Camera;

import com.baidu.image.birecorder.a.AudioRecorder;
import com.baidu.image.birecorder.camera.CameraManager;
import com.baidu.image.birecorder.config.RecorderConfig;
import com.baidu.image.birecorder.model.IntBox;
import com.baidu.image.birecorder.model.Orientation;
import com.baidu.image.birecorder.util.DecodeBitmapManager;
import com.baidu.image.birecorder.widget.CameraSurfaceView;
import com.baidu.image.framework.utils.Logger;

import java.util.List;

public class CameraRecorder implements Camera.PreviewCallback {

    private com.baidu.image.framework.presenter.BasePresenter<IntBox> eventHandler;
    private AudioRecorder recorder;
    private RecorderConfig settings;
    private CameraSurfaceView surfaceView;
    /**
     * Guards start and stop so each body runs once per take; onPreviewFrame forwards frames only
     * while this is true.
     */
    private boolean recording;
    protected int cameraId = 0;

    public CameraRecorder(CameraSurfaceView glView) {
        eventHandler = new PreviewEventHandler(this);
        this.surfaceView = glView;
        // Preview frames are wanted only when the session was built with the IMAGE encoder type;
        // otherwise no preview callback is registered with the view.
        boolean client = !RecordSessionManager.getInstance().isNoImage();
        if (client) {
            this.surfaceView.setShowSmallPreview(true);
            this.surfaceView.setPreviewCallback(this);
        }
        settings = new RecorderConfig();
    }

    public void start() {
        if (!recording) {
            recording = true;
            // The segment has to exist before the encoder starts, because ImageEncoder.start opens
            // the current segment's videoPath for writing.
            com.baidu.image.birecorder.model.RecordSession.Segment result =
                    RecordSessionManager.getInstance()
                            .getRecording()
                            .createSegment(cameraId,
                                    CameraManager.getInstance().getCurrentCamera());
            RecordSessionManager.getInstance().getRecording().getEncoder().start();

            recorder = new AudioRecorder(result.videoPath);
            recorder.setSampleRate(settings.getSampleRate());
            recorder.start();
            // startFrame holds the camera orientation in degrees. 90 or 270 marks a landscape
            // take, which ImageEncoder.finish outputs as 640x480; other values give 480x640.
            if (result.startFrame == 90 || result.startFrame == 270) {
                DecodeBitmapManager.getInstance().initBitmaps(
                        Orientation.HORIZON);
                RecordSessionManager.getInstance().getRecording()
                        .setOrientation(Orientation.HORIZON);
            } else {
                RecordSessionManager.getInstance().getRecording()
                        .setOrientation(Orientation.VERTICAL);
                DecodeBitmapManager.getInstance().initBitmaps(
                        Orientation.VERTICAL);
            }
            surfaceView.getRenderer().setRotation(result.startFrame);
            Logger.debug("MediaRecorderController",
                    "result.mOrientationDegree" + result.startFrame);
            surfaceView.getRenderer().setRecording(true);
        }
    }

    /**
     * Stops audio, then the encoder (ImageEncoder closes its stream here), then the renderer, and
     * last stamps the segment's end. The callback runs even when nothing was recording.
     */
    public void stop(StopCallback callback) {
        if (recording) {
            recording = false;
            if (recorder != null) {
                recorder.stop();
            }
            if (RecordSessionManager.getInstance().getRecording() != null) {
                RecordSessionManager.getInstance().getRecording().getEncoder().stop();
            }
            surfaceView.getRenderer().setRecording(false);

            com.baidu.image.birecorder.model.RecordSession recordSession = RecordSessionManager.getInstance()
                    .getRecording();
            if (recordSession != null) {
                com.baidu.image.birecorder.model.RecordSession.Segment seg = recordSession.getCurrentSegment();
                if (seg != null && seg.active == true) {
                    seg.active = false;
                    seg.endTime = System.currentTimeMillis();
                    // Wall-clock milliseconds, e.g. startTime 1000 and endTime 4500 give 3500.
                    int duration = (int)(seg.endTime
                            - seg.startTime);
                    seg.setDuration(duration);
                    seg.bitrate = 0;
                    seg.frameRate = seg.getDuration();
                }
            }
        }

        if (callback != null) {
            callback.onStopped();
        }

    }

    /**
     * onEncodeStarted fires once the task has been passed to execute; the later progress,
     * completion and error calls come only through PreviewEventHandler.
     */
    public void finish() {
        new EncodeTask(this).execute();

        if (listener != null) {
            listener.onEncodeStarted();
        }

    }

    public void onPause() {

    }

    public void startPreview() {
        surfaceView.startPreview();
    }

    public boolean isReady() {
        return surfaceView.isPreviewReady();
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean autoFocus(Camera.AutoFocusCallback cb, List<Camera.Area> areas) {
        return surfaceView.autoFocus(cb, areas);
    }

    public static interface StopCallback {
        void onStopped();
    }

    public static interface RecordListener {
        void onEncodeStarted();

        void onProgress(int progress);

        void onComplete();

        void onError();
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so PreviewEventHandler can read it; while it is null, events are ignored.
     */
    RecordListener listener;

    public void release() {
        if (eventHandler != null) {
            eventHandler.destroy();
            eventHandler = null;
        }
    }

    /**
     * The array goes back to the camera with addCallbackBuffer after every frame, recording or
     * not, so the camera can reuse it for later frames.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        if (isRecording()) {
            RecordSessionManager.getInstance().addImageFrame(
                    data, System.currentTimeMillis());
        }
        camera.addCallbackBuffer(data);

    }
}
