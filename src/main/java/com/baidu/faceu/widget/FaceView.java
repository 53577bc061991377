/*
 * Lays a one-pixel camera preview surface beside a full-size surface that FrameRenderer draws on,
 * and runs the camera against them. Camera frames go through PreviewFrameCallback to
 * FaceScheduler, while CameraSurfaceCallback starts and stops the preview as the preview surface
 * comes and goes. setCameraMode and setFlash restart the preview from the caller's thread and
 * share the previewing, flashOn and cameraMode fields with that callback; only those two methods
 * are synchronized. A HandlerThread with a DrawHandler exists from construction or reattachment
 * until detachment.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.baidu.faceu.FaceuApp;
import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.encode.MediaEncoder;
import com.baidu.faceu.face.FaceScheduler;
import com.baidu.faceu.face.FrameRenderer;
import com.baidu.faceu.util.LogUtil;
import com.example.myapp.FaceData;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 使用camera做人脸识别的widget
 */
public class FaceView extends RelativeLayout {

    /**
     * Package-visible so the surface and frame callbacks log under the same tag.
     */
    static final String tag = FaceView.class.getSimpleName();

    /**
     * 用来实时显示手机的摄像头获取到的图像，但并没有在这个view上显示识别结果
     */
    private CameraSurfaceView cameraView;
    /**
     * 用来显示人脸识别的图像
     */
    private FaceSurfaceView faceSurface;
    private HandlerThread drawThread;

    /**
     * Set by CameraSurfaceCallback while the preview surface exists and set back to null when it
     * is destroyed.
     */
    SurfaceHolder surfaceHolder;

    /**
     * 当前摄像头的类型
     * 1：前置摄像头
     * 0：后置摄像头
     */
    int cameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;


    /**
     * 后置摄像头的闪光灯是否打开
     */
    boolean flashOn = false;

    /**
     * 预览是否开始
     */
    boolean previewing = false;

    /**
     * 预览是否有效
     */
    boolean previewEnabled = true;

    /**
     * Created on drawThread's looper in init, and again when the view is reattached; the stop
     * paths only clear its running flag.
     */
    DrawHandler drawHandler;

    private CameraPermission cameraPermission;

    public void setCameraPermision(CameraPermission cameraPermission) {
        this.cameraPermission = cameraPermission;
    }

    public FaceView(Context context) {
        super(context);
        this.init();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public interface CameraPermission {

    }

    public interface LogCallback {
        public void onMessage(int code, String msg);

        public void log(String tag, String msg);
    }

    /**
     * Shared setup for both constructors; it also starts the draw thread, so each FaceView owns
     * one until it is detached.
     */
    private void init() {
        cameraView = new CameraSurfaceView(getContext());
        faceSurface = new FaceSurfaceView(getContext());

        // The camera view is laid out at one pixel square, so the raw preview takes no visible
        // space and the picture the user sees comes from FrameRenderer on faceSurface.
        LayoutParams cameraParams = new LayoutParams(1, 1);
        addView(cameraView, cameraParams);
        LayoutParams surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(faceSurface, surfaceParams);

        cameraView.getHolder().addCallback(cameraCallback);
        faceSurface.getHolder().addCallback(faceCallback);

        // FrameRenderer receives the face surface's holder before any preview can start.
        FrameRenderer.getInstance().setSurfaceHolder(faceSurface.getHolder());
        // The frame workers and the photo folders are ready before the first camera frame.
        FaceScheduler.getInstance().initWorkers();
        MediaEncoder.getInstance().setDirectories(640, 480, null, null);

        // The thread is started before its looper is requested, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        drawThread = new HandlerThread("drawthread");
        drawThread.start();
        drawHandler = new DrawHandler(FaceView.this, drawThread.getLooper());
    }

    /**
     * Only forwards the callback to FrameRenderer.savePicture; FaceView keeps no reference to it.
     */
    public void setListener(LogCallback callback) {
        FrameRenderer.getInstance().savePicture(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already created the thread, so this branch runs only after onDetachedFromWindow has
        // quit it and set it to null.
        if (drawThread == null) {
            drawThread = new HandlerThread("drawthread");
            drawThread.start();
            drawHandler = new DrawHandler(FaceView.this, drawThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawThread != null) {
            // Quitting the looper ends the draw thread; until reattachment, drawHandler still
            // points at the quit looper and messages sent to it are not delivered.
            drawThread.quit();
            drawThread = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * Instance initializers like these run after super() but before the constructor body calls
     * init, so these callbacks exist when init registers them.
     */
    private SurfaceHolder.Callback cameraCallback = new CameraSurfaceCallback(FaceView.this);
    private SurfaceHolder.Callback faceCallback = new FaceSurfaceCallback(FaceView.this);

    /**
     * Installed by both preview start paths; it forwards each frame to FaceScheduler.
     */
    Camera.PreviewCallback previewCallback = new PreviewFrameCallback(FaceView.this);

    /**
     * Switching to the mode already in use does nothing. Otherwise any running preview is torn
     * down in the same order as surfaceDestroyed, the new mode is stored, and a preview is started
     * on the camera view's holder. For example, going from front to back while previewing opens
     * the front camera to stop it, then opens the back one. flashOn always ends false here.
     */
    public synchronized void setCameraMode(int cameraMode) {
        if (cameraMode != this.cameraMode) {
            // 如果已经在预览中，停止预览
            if (this.previewing) {
                Camera camera = CameraManager.open(this.cameraMode);
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    CameraManager.release();
                    FaceScheduler.getInstance().resetTemplate();
                    FrameRenderer.getInstance().stop();
                    this.previewing = false;
                    drawHandler.setRunning(false);
                } else {
                    this.previewing = false;
                }
            }
            // The mode is stored before reopening, so both the open below and PreviewFrameCallback
            // see the new camera.
            this.cameraMode = cameraMode;
            if (!previewing && previewEnabled) {
                try {
                    Camera camera = CameraManager.open(this.cameraMode);
                    if (camera != null) {
                        CameraManager.configure(camera);
                        // The holder comes straight from cameraView rather than from the stored
                        // surfaceHolder field.
                        camera.setPreviewDisplay(cameraView.getHolder());
                        camera.setPreviewCallback(this.previewCallback);
                        camera.startPreview();
                        FrameRenderer.getInstance().start();
                        this.previewing = true;
                    } else {
                        this.previewing = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.flashOn = false;
        }
    }

    /**
     * 切换后置摄像头的闪光灯
     */
    public synchronized boolean setFlash(boolean flash) {
        // Acts only for the back camera with a running, enabled preview on a device that reports a
        // flash, and only when the requested state differs; repeating the current state returns
        // false.
        if (this.cameraMode == Camera.CameraInfo.CAMERA_FACING_BACK && previewing && previewEnabled
                && FaceuApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                && flashOn != flash) {
            // Flash is applied by a full restart: the camera is stopped and released, then
            // reopened and configured with or without flash.
            Camera camera = CameraManager.open(this.cameraMode);
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                FaceScheduler.getInstance().resetTemplate();
                FrameRenderer.getInstance().stop();
                camera = CameraManager.open(this.cameraMode);
                if (camera != null) {
                    if (flash) {
                        CameraManager.configureWithFlash(camera, true);
                    } else {
                        CameraManager.configure(camera);
                    }
                    // An IOException here is only logged, and the preview is still started.
                    try {
                        camera.setPreviewDisplay(cameraView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.log(tag, e.toString());
                    }
                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                    FrameRenderer.getInstance().start();
                    this.previewing = true;
                    // flashOn changes only after a successful reopen; every other path leaves it
                    // as it was.
                    this.flashOn = flash;
                    return true;
                } else {
                    this.previewing = false;
                    return true;
                }
            } else {
                this.previewing = false;
            }
        }
        return false;
    }

    /**
     * Handler bound to drawThread's looper; it holds the view weakly so that pending messages do
     * not keep a detached FaceView reachable.
     */
    static class DrawHandler extends Handler {
        private WeakReference<FaceView> viewRef;
        /**
         * Cleared by the stop paths of setCameraMode and surfaceDestroyed, but not by setFlash's
         * restart.
         */
        private boolean running = false;

        private final int size = 72;
        private int[] buffer = new int[size * 2];

        private int[] result = new int[1];
        private float[] confidence = new float[1];
        private final float[] thresholds = new float[] { 0.0f, 0.147f, 0.82f, 0.82f };

        public DrawHandler(FaceView view, Looper looper) {
            super(looper);
            viewRef = new WeakReference<FaceView>(view);
        }

        public void setRunning(boolean running) {
            this.running = running;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }

    public void onResume() {
        LogUtil.log(tag, "onResume");
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /**
     * 更换模板
     */
    public void setFaceData(FaceData faceData) {
        // Hands the new template to FaceScheduler; FaceView keeps no copy of it.
        FaceScheduler.getInstance().postFaceData(faceData);
    }


    public void onPause() {
        LogUtil.log(tag, "onPause");

    }
}
