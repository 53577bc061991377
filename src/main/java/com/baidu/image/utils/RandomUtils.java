/*
 * Returns a pseudo-random int from min inclusive to max exclusive; equal bounds return min and
 * reversed bounds return 0, so (3, 7) gives 3 to 6.
 */
package com.baidu.image.utils;

import java.util.Random;

public class RandomUtils {

    public static int nextRandom(int max) {
        return nextRandomInRange(0, max);
    }

    public static int nextRandomInRange(int min, int max) {
        if (min > max) {
            min = 0;
        } else if (min == max) {
            // nothing
        } else {
            int delta = max - min;
            Random random = new Random();
            min += random.nextInt(delta);
        }
        return min;
    }
}
