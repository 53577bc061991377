/*
 * Strips a JSONP wrapper from response text. Text that already starts as a JSON object or array
 * comes back trimmed and otherwise unchanged.
 */
package com.app.common.util;

/**
 * 接口返回的文本转成 JSON 文本：JSONP 形式 callback(...) 去掉外层的函数调用.
 */
public class ResponseDecoder {

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed;
        }
        int start = trimmed.indexOf('(');
        int end = trimmed.lastIndexOf(')');
        if (start >= 0 && end > start) {
            // Takes the text between the first '(' and the last ')', so "cb({"a":1});" gives
            // {"a":1}.
            return trimmed.substring(start + 1, end);
        }
        return trimmed;
    }
}
