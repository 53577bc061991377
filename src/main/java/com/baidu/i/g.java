package com.baidu.i;

/**
 * 字符串工具（音乐 SDK 内部）
 */
public class g {

    /**
     * null、空串或只含空白时为 true
     */
    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 去掉以逗号分隔的 id 串中的空白，例如 " 1, 2 ,3" 得到 "1,2,3"
     */
    public static String b(String ids) {
        return ids == null ? null : ids.replaceAll("\\s+", "");
    }
}
