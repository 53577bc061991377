package com.baidu.image.birecorder.widget;

/**
 * Queued on the GL thread when the view pauses: the renderer drops its texture before the GL
 * context goes away.
 */
class ReleaseRunnable implements Runnable {
    final CameraSurfaceView view;

    ReleaseRunnable(CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.release();
    }
}
