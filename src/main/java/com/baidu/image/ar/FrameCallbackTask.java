package com.baidu.image.ar;

import com.baidu.image.augmentedreality.ARCameraController;

/**
 * Starts the camera preview once its size is known, handing frames to the view's preview callback.
 */
class FrameCallbackTask implements Runnable {
    final ARCameraSurfaceView view;

    FrameCallbackTask(ARCameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ARCameraController.getInstance().startPreview(view.previewCallback);
    }
}
