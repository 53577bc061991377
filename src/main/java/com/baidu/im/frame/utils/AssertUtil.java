/*
 * Reads a whole file from the app's assets into memory, either as bytes or as UTF-8 text. Both
 * methods copy the stream through a 2024-byte buffer into a ByteArrayOutputStream, but they fail
 * differently. readByte returns null when the context or name is missing or the file cannot be
 * opened, and throws if reading fails. readString returns an empty string on missing input or any
 * exception.
 */
package com.baidu.im.frame.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 资源操作工具类
 *
 */
public class AssertUtil {
    /**
     * 读取资源文件为二进制数据
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 二进制流
     */
    public static byte[] readByte(Context context, String fileName) {
        byte[] byteData = null;

        if (context != null && !StringUtil.isNullOrEmpty(fileName)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unopenable asset gives null rather than an exception.
                return byteData;
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2024];
            int byteLen;
            try {
                while ((byteLen = inputStream.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, byteLen);
                }
                byteStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The exception message is the file name, so callers can tell which asset failed.
                throw new RuntimeException(fileName);

            }
            byteData = byteStream.toByteArray();
        }
        return byteData;
    }

    /**
     * 读取资源文件为字符串
     *
     * @param context   上下文
     * @param path      文件路径
     * @return 文件内容
     */
    public static String readString(Context context, String path) {
        String resultString = "";
        if (context != null && !StringUtil.isNullOrEmpty(path)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open(path);
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2024];
                int byteLen;
                while ((byteLen = inputStream.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, byteLen);
                }
                // The text is decoded only after the whole file has been read, so a multi-byte
                // UTF-8 character split across two buffer reads stays intact.
                resultString = EncodingUtils.getString(byteStream.toByteArray(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both success and failure; an error
                // while closing is only printed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultString;
    }
}
