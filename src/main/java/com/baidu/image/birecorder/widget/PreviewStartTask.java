package com.baidu.image.birecorder.widget;

import com.baidu.image.birecorder.camera.CameraController;

/**
 * Starts the camera preview once its size is set, handing frames to the view's preview callback.
 */
class PreviewStartTask implements Runnable {
    final CameraSurfaceView view;

    PreviewStartTask(CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraController.getInstance().startPreview(view.previewCallback);
    }
}
