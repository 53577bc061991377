/*
 * Declares native entry points for setting a mask, changing a face against a shape or a template,
 * and converting YUV420P to RGB. The Java overloads forward their arguments unchanged and fill in
 * 0 for an omitted type or degree. The static block loads both native libraries when the class is
 * first initialized, so no native method can be called before that succeeds.
 */
package com.example.myapp;

public class NDKUtil {

    public static native String helloFromJNI();

    public static native int naCVSetMask(int[] mask, int width, int height, int type);

    public static native int naCVChangeFace(int[] mask, int[] shape, int width, int height, int degree);

    public static native int naCVChangeFaceTemplate(int[] mask_tmplate, int[] mask, int width, int height, int degree, int type);

    public static native int yuv420p2rgb(int[] rgb, byte[] yuv420p, int width, int height, int degree);

    /**
     * Passes type 0.
     */
    public static void SetMask(int[] mask, int width, int height) {
        naCVSetMask(mask, width, height, 0);
    }

    public static void SetMask(int[] mask, int width, int height, int type) {
        naCVSetMask(mask, width, height, type);
    }

    /**
     * Passes type 0.
     */
    public static int ChangeTemplate(int[] mask_tmplate, int[] mask, int width, int height, int degree) {
        return naCVChangeFaceTemplate(mask_tmplate, mask, width, height, degree, 0);
    }

    public static int ChangeTemplate(int[] mask_tmplate, int[] mask, int width, int height, int degree, int type) {
        return naCVChangeFaceTemplate(mask_tmplate, mask, width, height, degree, type);
    }

    /**
     * Passes degree 0.
     */
    public static int ChangeFace(int[] shape, int[] mask, int width, int height) {
        return naCVChangeFace(shape, mask, width, height, 0);
    }

    public static int ChangeFace(int[] shape, int[] mask, int width, int height, int degree) {
        return naCVChangeFace(shape, mask, width, height, degree);
    }

    static {
        // The two libraries are loaded in this order. If either one fails to load, class
        // initialization fails and every method here becomes unusable.
        System.loadLibrary("faceu");
        System.loadLibrary("FaceSDK");
    }
}
