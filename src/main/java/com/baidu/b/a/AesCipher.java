/*
 * Encrypts and decrypts strings with AES, using the MD5 of the password as the key. encrypt
 * returns Base64 ciphertext and decrypt reverses both steps, so it only accepts output from
 * encrypt made with the same password.
 */
package com.baidu.b.a;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以口令加密、解密统计数据（AES，密钥为口令的 MD5，结果为 Base64）
 */
public class AesCipher {

    private static Cipher cipher(int mode, String password) throws Exception {
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the password's length.
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /**
     * 加密
     */
    public static String encrypt(String password, String data) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, password).doFinal(data.getBytes("UTF-8"));
        // NO_WRAP leaves out line breaks, and decrypt decodes with the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 解密 encrypt 的结果
     */
    public static String decrypt(String password, String data) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }
}
