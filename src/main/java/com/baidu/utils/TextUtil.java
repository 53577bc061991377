package com.baidu.utils;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * null 或空串时为 true
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
