package com.baidu.image.ar;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.baidu.image.augmentedreality.ARCameraController;
import com.baidu.image.birecorder.engine.PixelSink;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Drives the AR recording: preview frames go to the PixelSink while recording, and stopping with a
 * callback joins the recorded parts into the output video. Stops, encoding and posted tasks run in
 * order on one worker thread; the record callback hears on the main thread.
 */
public class RecordPresenter implements Camera.PreviewCallback {

    public interface RecordCallback {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public interface StopCallback {
        void onStop();
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordCallback recordCallback;
    private OnDrawListener onDrawListener;
    private volatile boolean recording;

    public RecordPresenter(ARCameraSurfaceView cameraView) {
        cameraView.setPreviewCallback(this);
    }

    public void setRecordCallback(RecordCallback callback) {
        this.recordCallback = callback;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    public boolean focus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas,
                         List<Camera.Area> meteringAreas) {
        return ARCameraController.getInstance().manualFocus(callback, focusAreas, meteringAreas);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Opens a new part; calls while recording are ignored.
     */
    public void start() {
        if (!recording) {
            recording = PixelSink.getInstance().startPart();
        }
    }

    /**
     * Closes the current part. With a callback the recording is over: the parts are encoded into
     * the output, then the callback runs.
     */
    public void stop(final StopCallback callback) {
        recording = false;
        post(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                PixelSink.getInstance().stopPart();
                if (callback != null) {
                    encode();
                    callback.onStop();
                }
                return null;
            }
        });
    }

    private void encode() {
        notifyMain(0);
        notifyMain(PixelSink.getInstance().finish() ? 1 : 2);
    }

    private void notifyMain(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback == null) {
                    return;
                }
                if (state == 0) {
                    recordCallback.onEncodeStart();
                } else if (state == 1) {
                    recordCallback.onEncodeComplete();
                } else {
                    recordCallback.onEncodeError();
                }
            }
        });
    }

    /**
     * Queues a task behind any stop or encoding still running. Ignored after release.
     */
    public void post(Callable<?> task) {
        if (!worker.isShutdown()) {
            worker.submit(task);
        }
    }

    public void reset() {
        recording = false;
    }

    public void release() {
        recording = false;
        worker.shutdown();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (recording && (onDrawListener == null || onDrawListener.shouldDraw())) {
            PixelSink.getInstance().addFrame(data);
        }
        // The buffer goes back to the camera on every frame so preview callbacks keep arriving.
        camera.addCallbackBuffer(data);
    }
}
