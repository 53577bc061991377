// Stand-in for the native face SDK (com.baidu.idl.facesdk.FaceSDK, detection, landmark alignment,
// tracking and liveness in a native library that is not rebuilt here). It finds no face: detection
// returns an empty array and the other calls leave their output arrays as they are. The calls the
// SDK checks its licence on declare IDLAuthorityException; none is thrown here.
package com.baidu.idl.facesdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.baidu.idl.authority.IDLAuthorityException;

public class FaceSDK {

    public enum AlignMethodType { SDM, CDNN }

    public enum ParsMethodType { }

    public enum DetectMethodType { BOOST }

    public enum ImgType { ARGB }

    public enum LivenessMethodType { ALL, EYE_BLINK }

    public enum LivenessAction { RESET, ADD_ONE_FRAME }

    public static void getInstance(AssetManager am, Context context, String dataPath,
                                   AlignMethodType align, ParsMethodType pars) {
    }

    public static FaceInfo[] run_detect(int[] data, int width, int height, ImgType type,
                                        DetectMethodType method, int minFaceSize)
            throws IDLAuthorityException {
        return new FaceInfo[0];
    }

    public static void run_align(int[] data, int width, int height, ImgType type,
                                 AlignMethodType method, int[] rect, int[] shape, int[] nPoint,
                                 float[] score) {
    }

    public static void run_fineAlign(int[] data, int width, int height, ImgType type, int[] shape,
                                     int[] nPoint) {
    }

    public static void run_tracking(int[] data, int width, int height, ImgType type,
                                    AlignMethodType method, int[] shape, int[] nPoint,
                                    float[] score) {
    }

    public static void run_liveness(int[] data, int width, int height, ImgType type,
                                    LivenessMethodType method, int[] shape, int[] nPoint,
                                    LivenessAction action, int[] isLive) throws IDLAuthorityException {
    }

    public static void run_HeadPoseEstimation(int[] shape, int width, int height, int[] nPoint,
                                              double[] headPose) throws IDLAuthorityException {
    }

    public static void run_CropFaceImg(int[] data, int width, int height, ImgType type,
                                       int[] shape, int nPoint, int cropWidth, int cropHeight,
                                       int[] cropImg, int[] cropLandmarks) {
    }

    public static void kalmanInit(int[] shape, int nPoint) throws IDLAuthorityException {
    }

    public static void kalmanPredict(int[] shape, int nPoint) throws IDLAuthorityException {
    }

    public static void kalmanCorrect(int[] shape, int nPoint) throws IDLAuthorityException {
    }
}
