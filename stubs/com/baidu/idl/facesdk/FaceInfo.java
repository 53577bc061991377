// Stand-in for the face SDK's detected-face box (com.baidu.idl.facesdk.FaceInfo of the native
// face SDK, not rebuilt here).
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mWidth;
    public int mAngle;
    public int mCenter_y;
    public int mCenter_x;
    public float mConf;

    public FaceInfo(int width, int angle, int centerY, int centerX, float conf) {
        mWidth = width;
        mAngle = angle;
        mCenter_y = centerY;
        mCenter_x = centerX;
        mConf = conf;
    }
}
