/*
 * Ties the camera preview to the lifetime of FaceView's camera surface. surfaceCreated stores the
 * holder and, when no preview runs and preview is enabled, opens, configures and starts the camera
 * for the owner's cameraMode. surfaceDestroyed clears the holder and tears that preview down. Both
 * read and write the owner's package-private previewing, flashOn and surfaceHolder fields, which
 * setCameraMode and setFlash also change.
 */
package com.baidu.faceu.widget;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.face.FaceScheduler;
import com.baidu.faceu.face.FrameRenderer;
import com.baidu.faceu.util.LogUtil;

import java.io.IOException;

class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final FaceView owner;

    CameraSurfaceCallback(FaceView faceView) {
        this.owner = faceView;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.log(FaceView.tag,"camera view surfaceDestroyed");

        owner.surfaceHolder = null;
        // Only a running preview is torn down; when open yields null, previewing is still cleared
        // so a later surfaceCreated can start again.
        if (owner.previewing) {
            Camera camera = CameraManager.open(owner.cameraMode);
            if (camera != null) {
                // Teardown order: stop the preview, detach the frame callback so no more frames
                // reach FaceScheduler, release the camera, then reset the template and stop
                // rendering.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                FaceScheduler.getInstance().resetTemplate();
                FrameRenderer.getInstance().stop();
                owner.previewing = false;
                owner.drawHandler.setRunning(false);
                // Flash is reported off because every start in this class configures the camera
                // without flash.
                owner.flashOn = false;
            } else {
                owner.previewing = false;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.log(FaceView.tag,"camera view surfaceCreated");
        //surfaceReady
        owner.surfaceHolder = holder;

        if (!owner.previewing && owner.previewEnabled) {
            try {
                Camera camera = CameraManager.open(owner.cameraMode);
                if (camera != null) {
                    /**
                     * 设置照相机的参数
                     */
                    CameraManager.configure(camera);
                /**
                 * 设置surfaceView
                 */
                    camera.setPreviewDisplay(holder);
                    /**
                     * 设置回调函数
                     */
                    camera.setPreviewCallback(owner.previewCallback);
                    /**
                     * 开始预览
                     */
                    camera.startPreview();
                    // Rendering starts only after startPreview, and previewing is set last, so an
                    // IOException from setPreviewDisplay skips both and leaves previewing false.
                    FrameRenderer.getInstance().start();
                    owner.previewing = true;
                } else {
                    owner.previewing = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.log(FaceView.tag,"camera view surfaceCreated");
    }
}
