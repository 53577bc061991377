package com.baidu.image.ar;

import android.hardware.Camera;

import com.baidu.image.augmentedreality.ARCameraController;

/**
 * AR拍摄的效果状态: 当前预览尺寸, 以及预览是否需要色调曲线.
 */
public class ArEffectManager {

    private static ArEffectManager instance;

    private Camera.Size previewSize;

    public static synchronized ArEffectManager getInstance() {
        if (instance == null) {
            instance = new ArEffectManager();
        }
        return instance;
    }

    /**
     * 前置摄像头的预览用色调曲线提亮.
     */
    public boolean needToneCurve() {
        return ARCameraController.getInstance().isFrontCamera();
    }

    public void setPreviewSize(Camera.Size size) {
        previewSize = size;
    }

    /**
     * 暂停后相机会重新打开, 预览尺寸待重新设置.
     */
    public void onPause() {
        previewSize = null;
    }
}
