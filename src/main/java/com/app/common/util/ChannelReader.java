/*
 * Reads a file packaged in the app's assets and returns it as a UTF-8 string, and readValue
 * returns the same text trimmed. Any failure, including a missing asset, returns null instead of
 * throwing, so callers must check for null.
 */
package com.app.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读随安装包发布的文件（assets）：渠道号和各接口的默认数据.
 */
public class ChannelReader {

    /** assets 中名为 name 的文件全文，没有时为 null */
    public static String read(Context context, String name) {
        // in is declared outside the try so that finally can close it even when open succeeds but
        // a read fails partway.
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** assets 中名为 key 的文件的值（去掉首尾空白），没有时为 null */
    public static String readValue(Context context, String key) {
        String value = read(context, key);
        return value == null ? null : value.trim();
    }
}
