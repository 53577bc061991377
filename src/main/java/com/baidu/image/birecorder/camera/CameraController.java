/*
 * Controls the recorder's single hardware camera as a double-checked singleton. The expected order
 * is open on a texture, then setPreviewSize, then startPreview. restartPreview replays that order
 * with the remembered texture, size and callback after switchCamera flips the id. cameraParams is
 * read at open, then changed and pushed back by the size, focus and flash calls, so their settings
 * accumulate until the next open.
 */
package com.baidu.image.birecorder.camera;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.util.DeviceUtils;
import com.baidu.image.framework.utils.Logger;

import java.util.List;

/**
 * The recorder's camera: at most one open camera, opened on the preview view's camera thread.
 * Every camera call is made under lock.
 */
public class CameraController {

    private static final String TAG = "CameraController";

    /**
     * volatile so that the double-checked creation in getInstance never publishes a partly built
     * object.
     */
    private static volatile CameraController instance;
    private final Object lock = new Object();
    private Camera camera;
    /**
     * Either 0 or 1; switchCamera flips it with 1 - cameraId, and 1 counts as the front camera.
     */
    private int cameraId = 0;
    private int orientation;
    private boolean flashOn;
    private SurfaceTexture surfaceTexture;
    private Camera.Size previewSize;
    private Camera.PreviewCallback previewCallback;
    public Camera.Parameters cameraParams;

    public static CameraController getInstance() {
        if (instance == null) {
            synchronized (CameraController.class) {
                if (instance == null) {
                    instance = new CameraController();
                }
            }
        }
        return instance;
    }

    /**
     * The device rotation in degrees (0, 90, 180, 270), applied to the camera with the preview
     * size.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isFrontCamera() {
        return cameraId == 1;
    }

    public boolean isOpened() {
        return camera != null;
    }

    /**
     * The front camera's preview is brightened with the tone curve.
     */
    public boolean isToneCurveEnabled() {
        return isFrontCamera();
    }

    public void switchCamera() {
        if (CameraUtils.hasMultipleCameras()) {
            // Only the id changes; the open camera stays in use until restartPreview reopens it.
            cameraId = 1 - cameraId;
        }
    }

    /**
     * Opens the current camera onto the texture; false when it cannot be opened.
     */
    public boolean open(SurfaceTexture texture) {
        // Releases before taking the lock, since release locks on its own; any previous camera is
        // closed, so at most one is open.
        release();
        synchronized (lock) {
            try {
                camera = Camera.open(cameraId);
                // The display orientation is fixed at 90 degrees for either camera id.
                camera.setDisplayOrientation(90);
                camera.setPreviewTexture(texture);
                cameraParams = camera.getParameters();
                surfaceTexture = texture;
                return true;
            } catch (Exception e) {
                Logger.errorToFile(TAG, "open camera error!!!");
                e.printStackTrace();
                // On failure the partly opened camera is released and camera is left null, so
                // isOpened reads false.
                if (camera != null) {
                    camera.release();
                }
                camera = null;
                return false;
            }
        }
    }

    public List<Camera.Size> getSupportedSizes() {
        return cameraParams != null ? cameraParams.getSupportedPreviewSizes() : null;
    }

    public void setPreviewSize(Camera.Size size) {
        previewSize = size;
        // The recording takes the preview's frames, so it is encoded at their size.
        PixelSink.getInstance().getOutput().setVideoSize(size);
        // The size is remembered and sent to the sink even with no open camera, so restartPreview
        // can apply it later.
        if (camera != null && size != null) {
            synchronized (lock) {
                try {
                    cameraParams.setPreviewSize(size.width, size.height);
                    // The rotation comes from setOrientation, which must be called before this for
                    // the value to apply.
                    cameraParams.setRotation(orientation);
                    camera.setParameters(cameraParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A callback gets three reusable buffers, each handed back with addCallbackBuffer.
     */
    public boolean startPreview(Camera.PreviewCallback callback) {
        // The callback is remembered before the null check, so restartPreview reuses it even if
        // this call failed.
        previewCallback = callback;
        if (camera == null) {
            return false;
        }
        synchronized (lock) {
            try {
                if (callback != null) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    PixelFormat format = new PixelFormat();
                    PixelFormat.getPixelFormatInfo(camera.getParameters().getPreviewFormat(), format);
                    // Buffer length is width × height × bits per pixel / 8; for example, 1280 ×
                    // 720 in a 12-bit format gives 1,382,400 bytes.
                    int len = size.width * size.height * format.bitsPerPixel / 8;
                    // With three buffers the camera can fill one while the others wait with the
                    // callback; once all three are held and none is returned, frames stop
                    // arriving.
                    for (int i = 0; i < 3; i++) {
                        camera.addCallbackBuffer(new byte[len]);
                    }
                    camera.setPreviewCallbackWithBuffer(callback);
                }
                camera.startPreview();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reopens the current camera (after a switch) on the same texture, size and callback.
     */
    public void restartPreview() {
        // Does nothing until a first successful open has stored a texture; if reopening fails, the
        // size and callback are not reapplied.
        if (surfaceTexture != null && open(surfaceTexture)) {
            setPreviewSize(previewSize);
            startPreview(previewCallback);
        }
    }

    public boolean autoFocus(Camera.AutoFocusCallback cb, List<Camera.Area> areas) {
        // Returns false without touching the camera when there is no camera or parameters, areas
        // is null, or the device lacks touch focus.
        if (camera == null || cameraParams == null || areas == null
                || !DeviceUtils.isTouchFocusSupported()) {
            return false;
        }
        synchronized (lock) {
            try {
                // Cancels any focus still running before the new areas are applied.
                camera.cancelAutoFocus();
                // The same list serves for both focus and metering, and each is set only where the
                // camera supports at least one area.
                if (cameraParams.getMaxNumFocusAreas() > 0) {
                    cameraParams.setFocusAreas(areas);
                }
                if (cameraParams.getMaxNumMeteringAreas() > 0) {
                    cameraParams.setMeteringAreas(areas);
                }
                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(cameraParams);
                camera.autoFocus(cb);
                return true;
            } catch (Exception e) {
                Logger.errorToFile(TAG, "autoFocus error!!!");
                e.printStackTrace();
            }
        }
        return false;
    }

    public void toggleFlash() {
        if (camera == null) {
            return;
        }
        synchronized (lock) {
            try {
                flashOn = !flashOn;
                // Torch mode keeps the light on continuously during preview instead of firing a
                // flash.
                cameraParams.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH
                        : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (camera != null) {
            synchronized (lock) {
                try {
                    // The callback is cleared before stopping so no frame arrives mid-release, and
                    // camera is nulled in finally even if release throws.
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    camera = null;
                    // Resetting flashOn means the next toggle turns the torch on for the reopened
                    // camera.
                    flashOn = false;
                }
            }
        }
    }
}
