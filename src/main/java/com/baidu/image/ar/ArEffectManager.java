/*
 * Holds AR-shooting effect state as a lazily created, synchronized singleton. The tone-curve
 * decision and the pause-time camera release both go straight to the ARCameraController singleton,
 * so the instance is the only field kept.
 */
package com.baidu.image.ar;

import android.hardware.Camera;

import com.baidu.image.augmentedreality.ARCameraController;

/**
 * AR拍摄的效果状态: 当前预览尺寸, 以及预览是否需要色调曲线.
 */
public class ArEffectManager {

    private static ArEffectManager instance;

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

    /**
     * 预览尺寸没有别处读取, 无需保存.
     */
    public void setPreviewSize(Camera.Size size) {
    }

    /**
     * 暂停时释放相机, 渲染器在GL线程上释放.
     */
    public void onPause() {
        ARCameraController.getInstance().release();
    }
}
