/*
 * An EglSurfaceBase backed by an Android Surface, with the EGL surface created in the constructor.
 * It keeps the Surface so the EGL surface can be rebuilt on a new EglCore after a context change.
 * When releaseSurface is set, release also releases the Surface.
 */
package com.baidu.image.birecorder.video;

import android.annotation.TargetApi;
import android.view.Surface;

@TargetApi(14)
public class WindowSurface extends EglSurfaceBase {

    private Surface surface;
    private boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface,
                         boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public void release() {
        releaseEglSurface();
        if (surface != null) {
            // With releaseSurface false, the Surface is left to whoever created it.
            if (releaseSurface) {
                surface.release();
            }
            surface = null;
        }
    }

    public void recreateWithEglCore(EglCore newEglCore) {
        if (surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        // The old EGL surface must already be released, or createWindowSurface throws.
        eglCore = newEglCore;
        createWindowSurface(surface);
    }

}
