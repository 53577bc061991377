/*
 * Wrapper around the legacy android.hardware.Camera that holds at most one open camera. Every
 * method that touches it is synchronized on this manager, so a background thread can open the
 * camera and start the preview while the UI thread focuses, takes pictures or closes it. The
 * caller must open a camera and set previewReady before startPreview does anything.
 */
package com.baidu.image.viewimage.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 拍照识图用的相机: 打开, 预览, 对焦, 闪光灯和拍照. 相机未打开时各操作都不做事.
 */
public class CameraManager {
    /** 页面可见, 可以开始预览 */
    public boolean previewReady;

    /**
     * Null whenever no camera is open; every operation checks it first.
     */
    private Camera camera;

    public CameraManager(Context context) {
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 关闭当前相机后打开 index 号相机, 打开失败返回false.
     */
    public synchronized boolean openCamera(int index) {
        // Any open camera is released first, so only one is held at a time; Camera.open throws
        // RuntimeException when the camera is busy or missing, and that becomes a false return.
        closeCamera();
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    /**
     * 在 holder 上开始竖屏预览.
     */
    public synchronized void startPreview(SurfaceHolder holder) throws IOException {
        // Skipped silently while previewReady is false or no camera is open.
        if (camera != null && previewReady) {
            camera.setPreviewDisplay(holder);
            // The preview is rotated 90 degrees for portrait display.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    public synchronized void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, callback);
        }
    }

    public synchronized void autoFocus() {
        if (camera != null) {
            try {
                // Autofocus errors are printed and swallowed so callers never see them.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开关闪光灯, 返回闪光灯现在是否打开; 相机不支持时为false.
     */
    public synchronized boolean setFlash(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // If the mode is not in the supported list, or that list is null, nothing changes and
        // false is returned, even when turning the flash off.
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        // Returns the requested state, so turning it off returns false.
        return on;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            // The preview is stopped before the camera is released, and the field is cleared so
            // isOpen reports false.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
