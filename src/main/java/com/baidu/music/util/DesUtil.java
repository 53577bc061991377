/*
 * Encrypts strings with triple DES in ECB mode with PKCS5 padding and encodes the bytes as
 * URL-safe Base64 without line breaks or padding. decrypt reverses the same steps with the same
 * key. key() is synchronized, so concurrent first calls still share one generated key.
 */
package com.baidu.music.util;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 交给调用方的歌曲 id 的加密及还原。密钥在进程内随机生成，加密后的 id 只在本进程内有效。
 */
public class DesUtil {
    /**
     * encrypt and decrypt must use the same flags; otherwise the encoded text does not decode.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static SecretKey sKey;

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (sKey == null) {
            sKey = KeyGenerator.getInstance("DESede").generateKey();
        }
        return sKey;
    }

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        // The input is encoded as UTF-8, matching the decoding in decrypt.
        byte[] bytes = cipher.doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, FLAGS);
    }

    /**
     * 不是本类加密的串抛出异常
     */
    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.decode(encrypted, FLAGS)), "UTF-8");
    }
}
