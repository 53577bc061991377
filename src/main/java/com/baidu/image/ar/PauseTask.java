package com.baidu.image.ar;

import com.baidu.image.augmentedreality.ARCameraController;

/**
 * Queued on the GL thread when the view pauses: the camera is released and the renderer drops its
 * textures before the GL context goes away.
 */
class PauseTask implements Runnable {
    final ARCameraSurfaceView view;

    PauseTask(ARCameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ARCameraController.getInstance().release();
        view.renderer.release();
    }
}
