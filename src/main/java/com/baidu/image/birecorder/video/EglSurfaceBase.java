/*
 * Wraps one EGL surface tied to an EglCore. createWindowSurface may run only while no surface is
 * held. releaseEglSurface resets the field to EGL_NO_SURFACE, so a surface can be created again.
 * makeCurrent and swapBuffers forward the held surface to the core.
 */
package com.baidu.image.birecorder.video;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.Log;

@TargetApi(18)
public class EglSurfaceBase {

    /**
     * Protected so a subclass can swap in a new core before recreating its surface.
     */
    protected EglCore eglCore;

    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * -1 marks no cached size; release resets both.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    protected EglSurfaceBase(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void releaseEglSurface() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        cachedWidth = cachedHeight = -1;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    /**
     * A failed swap is logged and returned, not thrown, so the caller decides how to react.
     */
    public boolean swapBuffers() {
        boolean result = eglCore.swapBuffers(eglSurface);
        if (!result) {
            Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
        }
        return result;
    }

}
