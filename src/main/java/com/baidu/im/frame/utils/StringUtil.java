/*
 * Returns true for null or zero-length strings; whitespace-only strings return false.
 */
package com.baidu.im.frame.utils;

public class StringUtil {
  public static boolean isNullOrEmpty(String source) {
    return source == null || source.isEmpty();
  }
}
