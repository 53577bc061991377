package com.baidu.faceu.widget;

import android.view.SurfaceHolder;

import com.baidu.faceu.face.FrameRenderer;
import com.baidu.faceu.util.LogUtil;

/**
 * Hands the face surface to FrameRenderer when it appears; the renderer skips drawing while the
 * surface is gone.
 */
class FaceSurfaceCallback implements SurfaceHolder.Callback {
    final FaceView owner;

    FaceSurfaceCallback(FaceView faceView) {
        this.owner = faceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.log(FaceView.tag, "face view surfaceCreated");
        FrameRenderer.getInstance().setSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.log(FaceView.tag, "face view surfaceChanged " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.log(FaceView.tag, "face view surfaceDestroyed");
    }
}
