/*
 * Background thread that reuses the open camera or opens the activity's chosen one, then starts
 * the preview on the given holder. Every outcome goes to the UI thread through the activity's
 * handler: a failure sends MSG_OPEN_FAILED, and success posts pendingRunnable.
 */
package com.baidu.image.viewimage.capture;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 在后台打开相机 (若还没打开) 并在 holder 上开始预览, 结束后把 pendingRunnable 交给界面线程;
 * 打开失败时发 UiHandler.MSG_OPEN_FAILED.
 */
class CameraOpenThread extends Thread {
    final CaptureActivity activity;
    final SurfaceHolder holder;

    CameraOpenThread(CaptureActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        CameraManager manager = activity.cameraManager;
        // Fails when the activity has no camera, or when no camera is open and opening cameraIndex
        // fails; an already open camera is reused.
        if (!activity.hasCamera || (!manager.isOpen() && !manager.openCamera(activity.cameraIndex))) {
            activity.handler.sendEmptyMessage(UiHandler.MSG_OPEN_FAILED);
            return;
        }
        try {
            // An IOException from setting the preview display is treated the same as a failed
            // open.
            manager.startPreview(holder);
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(UiHandler.MSG_OPEN_FAILED);
            return;
        }
        // Posted only after startPreview returns, so the UI is enabled once the preview call has
        // been made.
        activity.handler.post(activity.pendingRunnable);
    }
}
