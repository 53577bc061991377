/*
 * Wraps native image calls and the face SDK for single frames. yuvToRgb, changeTemplate and
 * changeFace each read the wall clock around one NDKUtil call. They hand the elapsed milliseconds,
 * prefixed with the calling thread's name, to LogUtil. detectFace runs boost detection on a
 * FaceData's ARGB bitmap and, when a face is found, two alignment passes on that same bitmap. No
 * state is kept between calls apart from the constant tag.
 */
package com.baidu.faceu.util;

import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.example.myapp.FaceData;
import com.example.myapp.NDKUtil;

import java.util.Calendar;

public class FaceProcessor {

    private final static String tag = FaceProcessor.class.getSimpleName();

    /**
     * 调用NDK中的，将yuv420p图像数据转换成rgb数据
     */
    public static void yuvToRgb(int[] outPixels, byte[] data, int rotate,
                                int width, int height) {

        // Timing uses millisecond wall-clock reads, so a call that takes less than a millisecond
        // reports 0.
        long start = Calendar.getInstance().getTimeInMillis();
        NDKUtil.yuv420p2rgb(outPixels, data, rotate, width, height);
        long end = Calendar.getInstance().getTimeInMillis();
        LogUtil.log(tag, Thread.currentThread().getName()
                + ":the time consumed for the yuv420p2rgb is " + (end - start));

    }

    public static int changeTemplate(int[] outPixels, int[] templatePixels, int rotate,
                                     int width, int height) {
        long start = Calendar.getInstance().getTimeInMillis();
        // The native result is returned unchanged; this wrapper adds no checks of its own.
        int result = NDKUtil.ChangeTemplate(outPixels, templatePixels, rotate, width, height);
        long end = Calendar.getInstance().getTimeInMillis();
        LogUtil.log(tag, Thread.currentThread().getName()
                + ":the time consumed for the naCVChangeFaceTemplate is "
                + (end - start));
        return result;
    }

    public static int changeFace(int[] pixels, int[] targetPixels,
                                 int width, int height) {

        long start = Calendar.getInstance().getTimeInMillis();

        int result = NDKUtil.ChangeFace(pixels, targetPixels, width, height);
        long end = Calendar.getInstance().getTimeInMillis();

        LogUtil.log(tag, Thread.currentThread().getName() + ":the time consumed for the naCVChangeFace is " + (end - start));

        return result;
    }

    public static boolean detectFace(FaceData data) {
        float[] thresholds = new float[]{0.0f,0.147f,0.820f,0.820f};
        FaceInfo[] detectResults = null;
        try {
            // Height is passed before width here and in both alignment calls. Any exception leaves
            // detectResults null, which falls through to the false return.
            detectResults = FaceSDK.run_detect(data.getBmpARGB(), data.getHeight(),
                    data.getWidth(), FaceSDK.ImgType.ARGB, FaceSDK.DetectMethodType.BOOST, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (detectResults != null && detectResults.length > 0) {

            // Only the first detection is used; any further faces are ignored.
            int boostFaceCenter_x = detectResults[0].mCenter_x;
            int boostFaceCenter_y = detectResults[0].mCenter_y;

            int boostFaceWidth = detectResults[0].mWidth;
            int boostFaceAngle = detectResults[0].mAngle;

            // The box packs the first face as center x, center y, width and angle, in that order,
            // for run_align.
            int[] boostFaceBox = new int[4];
            boostFaceBox[0] = boostFaceCenter_x;
            boostFaceBox[1] = boostFaceCenter_y;
            boostFaceBox[2] = boostFaceWidth;
            boostFaceBox[3] = boostFaceAngle;

            int[] _quality = new int[1];//人脸质量参数
            // _quality and searchScore are one-element arrays handed to the SDK; this method reads
            // neither afterwards.
            float[] searchScore = new float[1];

            FaceSDK.run_align(data.getBmpARGB(), data.getHeight(), data.getWidth(),
                    FaceSDK.ImgType.ARGB, FaceSDK.AlignMethodType.CDNN, boostFaceBox,
                    data.getLandMarks(), _quality, searchScore);

            // Fine alignment receives the same landmark and quality arrays as run_align and runs
            // after it.
            FaceSDK.run_fineAlign(data.getBmpARGB(), data.getHeight(), data.getWidth(),
                    FaceSDK.ImgType.ARGB, data.getLandMarks(), _quality);

            // True means a face was detected; the outcome of the alignment calls does not affect
            // it.
            return true;
        }
        return false;
    }
}
