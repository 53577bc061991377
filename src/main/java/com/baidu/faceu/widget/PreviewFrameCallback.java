/*
 * Forwards each raw camera preview frame to FaceScheduler.
 */
package com.baidu.faceu.widget;

import android.hardware.Camera;

import com.baidu.faceu.face.FaceScheduler;
import com.baidu.faceu.util.LogUtil;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final FaceView owner;

    PreviewFrameCallback(FaceView faceView) {
        owner = faceView;
    }

    @Override
    public void onPreviewFrame(byte[] yuv, Camera camera) {
        // cameraMode is read from the owner on every frame, so a switch made by setCameraMode
        // applies from the next frame on.
        LogUtil.log(FaceView.tag, "onPreviewFrame with data len " + yuv.length);
        //下面的480 640等数字是硬写死的！并非相机动态返回的值！
        FaceScheduler.getInstance().dispatch(yuv,
                480,
                640,
                owner.cameraMode);
    }
}
