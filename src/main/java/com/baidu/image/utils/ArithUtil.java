/*
 * Divides doubles in BigDecimal arithmetic and rounds the quotient before converting back to
 * double.
 */
package com.baidu.image.utils;

import java.math.BigDecimal;

/**
 * 十进制精确运算
 */
public class ArithUtil {

    private static final int DIVIDE_SCALE = 10;

    /**
     * 除法结果保留10位小数，四舍五入，例如 1234567 / 10000 得 123.4567
     */
    public static Double divide(double dividend, double divisor) {
        // Double.toString keeps 0.1 as exactly 0.1 instead of its binary expansion.
        BigDecimal a = new BigDecimal(Double.toString(dividend));
        BigDecimal b = new BigDecimal(Double.toString(divisor));
        // A zero divisor throws ArithmeticException.
        return a.divide(b, DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
