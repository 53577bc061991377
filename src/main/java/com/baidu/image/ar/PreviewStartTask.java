package com.baidu.image.ar;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.baidu.image.augmentedreality.ARCameraController;
import com.baidu.image.augmentedreality.CameraConfig;

/**
 * Opens the camera on the view's handler thread with the renderer's texture, then reports the
 * preview size as message 1002. An open failure closes the screen through message 2001.
 */
class PreviewStartTask implements Runnable {
    final ARCameraSurfaceView view;
    final SurfaceTexture surface;
    final int width;
    final int height;

    PreviewStartTask(ARCameraSurfaceView view, SurfaceTexture surface, int width, int height) {
        this.view = view;
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ARCameraController camera = ARCameraController.getInstance();
        if (!camera.open(view.getContext(), surface, width, height)) {
            view.handler.sendEmptyMessage(2001);
            return;
        }
        camera.configure(CameraConfig.instance.previewSize);
        Camera.Size size = camera.getParameters() != null ? camera.getParameters().getPreviewSize() : null;
        if (size != null) {
            view.handler.sendMessage(view.handler.obtainMessage(1002, size.width, size.height));
        } else {
            view.handler.sendMessage(view.handler.obtainMessage(1002, width, height));
        }
    }
}
