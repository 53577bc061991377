/*
 * Holds static buffers for face data shared by every caller, and writes bitmaps to external
 * storage as JPEG. getFaceInfo copies the first detected face into the static face array,
 * overwriting it on each call, so callers read face only after calling it.
 */
package com.example.myapp;

import android.graphics.Bitmap;
import android.os.Environment;

import com.baidu.idl.facesdk.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {
    /**
     * Sized to 144 ints, twice POINTCOUNT.
     */
    public static int[] shape = new int[144];
    public static int[] nPoint = new int[1];
    public static float[] score = new float[1];
    public static int[] face = new int[4];
    public static float[] offset = {0, 0.147f, 0.82f, 0.82f};
    public static final int POINTCOUNT = 72;
    public static final int NORMAL = 0x00;
    public static final int CARTOON = 0x01;
    public static final int FLAG = 0x02;

    // 获取人脸信息
    public static void getFaceInfo(FaceInfo[] faceInfos){
        // Only element 0 is read, so an empty array throws ArrayIndexOutOfBoundsException. The
        // face array keeps the order center x, center y, width, angle.
        face[0] = faceInfos[0].mCenter_x;
        face[1] = faceInfos[0].mCenter_y;
        face[2] = faceInfos[0].mWidth;
        face[3] = faceInfos[0].mAngle;
    }

    public void saveBitmap(Bitmap bitmap, String filename) {
        // The filename is appended to the storage path with no separator added, so "/a.jpg" yields
        // a file directly under it, while "a.jpg" would be glued onto the directory name.
        File f = new File(Environment.getExternalStorageDirectory() + filename);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is buffered in
        // memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // Failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
