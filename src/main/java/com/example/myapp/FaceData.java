/*
 * Wraps one image as packed ARGB pixels with its size, a 144-entry landmark array, a detection
 * flag and a config value. Pixels come from a caller's int array or from a Bitmap. The int-array
 * constructor and the setters store copies, but the getters return the internal arrays, so edits
 * through them change this object.
 */
package com.example.myapp;

import android.graphics.Bitmap;

import com.baidu.faceu.util.LogUtil;

import java.util.Calendar;

public class FaceData {
    private int[] ARGB;
    private int[] LandMarks = new int[144];
    private int width;
    private int height;

    private static final String TAG = FaceData.class.getSimpleName();

    public boolean detected = false;
    public int config = 0;

    public FaceData(int width, int height, int[] ARGB) {
        this.width = width;
        this.height = height;
        // The array is cloned, so later edits to the caller's array do not reach this object.
        // Width and height are not checked against its length.
        this.ARGB = ARGB.clone();
    }

    public FaceData(Bitmap bmp32) {
        this.width = bmp32.getWidth();
        this.height = bmp32.getHeight();
        // One int per pixel, row by row. The stride passed to getPixels equals width, so rows are
        // packed with no gap.
        this.ARGB = new int[this.width * this.height];
        bmp32.getPixels(this.ARGB, 0, this.width, 0, 0, this.width, this.height);
    }

    public int[] getBmpARGB() {
        // Returns the internal array, not a copy.
        return ARGB;
    }

    public void setBmpARGB(int[] _ARGB) {
        this.ARGB = _ARGB.clone();
    }

    public int[] getLandMarks() {
        return LandMarks;
    }

    public void setLandMarks(int[] landMarks) {
        LandMarks = landMarks.clone();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private byte[] getBytes(int[] input) {
        long t1 = Calendar.getInstance().getTimeInMillis();
        // Each pixel becomes four bytes in the order blue, green, red, alpha. For example,
        // 0x80112233 becomes 0x33, 0x22, 0x11, 0xFF.
        byte[] result = new byte[input.length * 4];

        for (int i = 0; i < input.length; i++) {
            int index = i * 4;
            int colour = input[i];
            int blue;
            int green;
            int red;
            int alpha;
            // The source alpha is discarded, and every output pixel is written fully opaque.
            alpha = 0xFF;
            red = (colour & 0xFF0000) >> 16;
            green = (colour & 0xFF00) >> 8;
            blue = (colour & 0xFF);

            result[index + 0] = (byte) blue;
            result[index + 1] = (byte) green;
            result[index + 2] = (byte) red;
            result[index + 3] = (byte) alpha;
        }

        // The elapsed wall-clock milliseconds are logged on each conversion.
        long t2 = Calendar.getInstance().getTimeInMillis();
        LogUtil.log(TAG, "time consumed for int to bytes is " + (t2 - t1));
        return result;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int getConfig() {
        return this.config;
    }
}
