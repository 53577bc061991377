/*
 * Holds one global Condition and returns one of two fixed constants depending on it; clamp bounds
 * an int.
 */
package com.baidu.image.birecorder.feature;

public class FeatureFlags {

    public static interface Condition {
        public boolean check();
    }

    private static Condition condition;

    public static void setCondition(Condition cond) {
        condition = cond;
    }

    /**
     * 条件成立时返回300500，否则返回60500.
     */
    public static int resolveVersion() {
        if (condition != null && condition.check()) {
            return 300500;
        } else {
            return 60500;
        }
    }

    /**
     * Clamps to min..max, e.g. clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

}
