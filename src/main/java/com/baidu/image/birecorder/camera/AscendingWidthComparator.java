/*
 * Sorts Camera.Size values by width, narrowest first, so supported preview sizes can be scanned
 * from small to large.
 */
package com.baidu.image.birecorder.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 按 Width 升序
 */
public class AscendingWidthComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareWidths((Camera.Size) lhs, (Camera.Size) rhs);
    }

    /**
     * 按 Width 升序
     */
    public int compareWidths(Camera.Size lhs, Camera.Size rhs) {
        // Subtraction sign gives the order; for example, widths 480 and 640 give -160, so the
        // 480-wide size comes first.
        return lhs.width - rhs.width;
    }

}
