/*
 * Runnable that releases the renderer held by the given view when it runs.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.ar.ARCameraSurfaceView;

public class RendererReleaseTask implements Runnable {

    final ARCameraSurfaceView view;

    public RendererReleaseTask(ARCameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.release();
    }

}
