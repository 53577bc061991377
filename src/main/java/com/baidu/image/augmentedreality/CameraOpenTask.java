/*
 * Runnable that asks the shared camera controller to start its preview, delivering frames to the
 * given view's preview callback.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.ar.ARCameraSurfaceView;

public class CameraOpenTask implements Runnable {

    final ARCameraSurfaceView view;

    public CameraOpenTask(ARCameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ARCameraController.getInstance().startPreview(view.previewCallback);
    }
}
