package com.baidu.image.birecorder.recorder;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.widget.CameraSurfaceView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the camera preview: while recording, every preview frame goes to the PixelSink, one part
 * per start and stop. finish joins the parts on a worker thread; the listener hears on the main
 * thread.
 */
public class VideoRecorder implements Camera.PreviewCallback {

    public interface RecordListener {
        void onRecordStart();

        void onRecordProgress(int progress);

        void onEncodeComplete();

        void onEncodeFailed();
    }

    public interface RecordCallback {
        void onStopped();
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraSurfaceView surfaceView;
    private RecordListener listener;
    private volatile boolean recording;

    public VideoRecorder(CameraSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Frames are fed as preview images, so the preview keeps the 640x480 recording size.
        surfaceView.setShowSmallPreview(true);
        surfaceView.setPreviewCallback(this);
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean autoFocus(Camera.AutoFocusCallback cb, List<Camera.Area> areas) {
        return surfaceView.autoFocus(cb, areas);
    }

    /**
     * Opens a new part; calls while recording are ignored.
     */
    public void startRecord() {
        if (!recording) {
            recording = PixelSink.getInstance().startPart();
        }
    }

    /**
     * The callback runs even when not recording, so callers always get onStopped.
     */
    public void stopRecord(RecordCallback callback) {
        finishPart();
        if (callback != null) {
            callback.onStopped();
        }
    }

    public void finishPart() {
        recording = false;
        PixelSink.getInstance().stopPart();
    }

    /**
     * Joins the recorded parts into the output video. Ignored after release.
     */
    public void finish() {
        if (worker.isShutdown()) {
            return;
        }
        notifyMain(0);
        worker.submit(new Runnable() {
            @Override
            public void run() {
                notifyMain(PixelSink.getInstance().finish() ? 1 : 2);
            }
        });
    }

    private void notifyMain(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (state == 0) {
                    listener.onRecordStart();
                } else if (state == 1) {
                    listener.onEncodeComplete();
                } else {
                    listener.onEncodeFailed();
                }
            }
        });
    }

    public void toggleFlash() {
        CameraController.getInstance().toggleFlash();
    }

    public void switchCamera() {
        CameraController.getInstance().switchCamera();
        surfaceView.restartPreview();
    }

    public void release() {
        recording = false;
        worker.shutdown();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (recording) {
            PixelSink.getInstance().addFrame(data);
        }
        // The buffer goes back to the camera on every frame so preview callbacks keep arriving.
        camera.addCallbackBuffer(data);
    }
}
