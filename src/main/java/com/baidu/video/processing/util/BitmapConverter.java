/*
 * Converts a Bitmap's ARGB pixels to a YUV 4:2:0 byte array through the native adapter, returning
 * null for a null bitmap.
 */
package com.baidu.video.processing.util;

import android.graphics.Bitmap;

import com.baidu.image.videoutils.VideoNativeAdapter;

public class BitmapConverter
{

    /**
     * Converts the bitmap to YUV420 and recycles it.
     */
    public static byte[] toYuv420(Bitmap bitmap)
    {
        return bitmap == null ? null : toYuv420(bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    static byte[] toYuv420(int width, int height, Bitmap bitmap)
    {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // The caller must not use the bitmap after this call; the buffer is width * height * 3 / 2
        // bytes, e.g. 460800 for 640x480.
        bitmap.recycle();

        byte[] bytes = new byte[width * height * 3 / 2];
        VideoNativeAdapter.argbToYuv420(pixels, bytes, width, height);
        return bytes;
    }

}
