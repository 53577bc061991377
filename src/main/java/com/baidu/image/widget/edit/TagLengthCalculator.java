/*
 * A null text gives 0. Example: "abc" sums to 1.5 and Math.round gives 2; character 0 and
 * character 127 count as full-width.
 */
package com.baidu.image.widget.edit;

/**
 * 标签长度：汉字等全角字符算1个，ASCII字符算半个，结果四舍五入
 */
public class TagLengthCalculator {

    public static long getLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0 && c < 127) {
                length += 0.5;
            } else {
                length += 1;
            }
        }
        return Math.round(length);
    }
}
