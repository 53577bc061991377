/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, and returns null for
 * null input.
 */
package com.baidu.i;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具（音乐 SDK 内部）
 */
public class f {

    /**
     * 字符串 UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String a(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes exactly two hex digits, high nibble first. Masking with 0xf
                // removes sign extension, so byte 0x0A gives "0a" and leading zeros are kept.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support MD5 and UTF-8, so these checked exceptions are wrapped
            // as unchecked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
