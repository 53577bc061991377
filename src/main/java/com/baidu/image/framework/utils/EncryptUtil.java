/*
 * Loads the native bdimg library when the class is first initialized and exposes its encodeUid64
 * function.
 */
package com.baidu.image.framework.utils;

public class EncryptUtil {
    static {
        System.loadLibrary("bdimg");
    }
    
    public native static long encodeUid64(long uid);
    
}
