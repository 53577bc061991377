/*
 * Computes the straight-line Euclidean distance between two points given as separate x and y
 * coordinates.
 */
package com.baidu.image.imageprocessing.sticker;

import android.graphics.Point;

public class GeometryUtils {
    private static Point cachedPoint = null;

    public static double distance(double x1, double y1, double x2, double y2) {
        double dx, dy;
        dx = x1 - x2;
        dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

}
