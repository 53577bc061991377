/*
 * Bare SurfaceView that FaceView adds at one pixel square as the camera preview display.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 用来实时显示手机的摄像头获取到的图像，但并没有在这个view上显示识别结果
 */
public class CameraSurfaceView extends SurfaceView {
    public CameraSurfaceView(Context context) {
        super(context);

    }
}
