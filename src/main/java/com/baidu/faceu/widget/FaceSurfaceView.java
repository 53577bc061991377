/*
 * Bare SurfaceView whose holder FaceView gives to FrameRenderer for drawing.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 用来显示人脸识别的图像
 */
public class FaceSurfaceView extends SurfaceView {
    public FaceSurfaceView(Context context) {
        super(context);


    }
}
