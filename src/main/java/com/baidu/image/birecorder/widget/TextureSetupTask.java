package com.baidu.image.birecorder.widget;

import android.graphics.SurfaceTexture;

import com.baidu.image.birecorder.camera.CameraController;

/**
 * Opens the camera on the view's camera thread with the renderer's texture, then asks for a
 * preview size with message 1002. An open failure closes the screen through message 2001.
 */
class TextureSetupTask implements Runnable {
    final CameraSurfaceView view;
    final SurfaceTexture texture;
    final int width;
    final int height;

    TextureSetupTask(CameraSurfaceView view, SurfaceTexture texture, int width, int height) {
        this.view = view;
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (!CameraController.getInstance().open(texture)) {
            view.cameraHandler.sendEmptyMessage(2001);
            return;
        }
        view.cameraHandler.sendMessage(view.cameraHandler.obtainMessage(1002, width, height));
    }
}
