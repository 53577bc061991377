/*
 * Thin static pass-through to android.util.Base64 for encoding and decoding.
 */
package com.baidu.image.utils;

import android.util.Base64;

/**
 * Base64 编解码, flags 同 android.util.Base64
 */
public class ByteUtil {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(text, flags);
    }
}
