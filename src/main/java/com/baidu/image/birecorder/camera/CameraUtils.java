package com.baidu.image.birecorder.camera;

import android.hardware.Camera;

import com.baidu.image.birecorder.util.DeviceUtils;

import java.util.Collections;
import java.util.List;

public class CameraUtils {

    /**
     * Iterate over supported camera preview sizes to see which one best fits the
     * given size while maintaining the aspect ratio. If none can,
     * be lenient with the aspect ratio.
     * 
     * @param parameters   Camera parameters providing the supported preview sizes.
     * @param targetSize   Size whose aspect ratio and height are matched.
     * @param targetHeight Once a match is found, a larger height stops the search.
     * @return Best match camera preview size, or null.
     */
    public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, Camera.Size targetSize, int targetHeight) {
        // Use a very small tolerance because we want an exact match.
        final double ASPECT_TOLERANCE = 0.05;
        if (parameters == null || targetSize == null) {
            return null;
        }

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts the returned list in place by ascending width. The early break below depends on
        // this order.
        Collections.sort(sizes, new AscendingWidthComparator());
        // For example, 1280x720 gives 1.778, so a 1920x1080 size matches but 640x480 (1.333) does
        // not.
        double targetRatio = (double) targetSize.width / targetSize.height;

        // Try to find an size match aspect ratio and size
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // This holds the target height, and all distances below are measured by height alone.
        int targetWidth = targetSize.height;
        if (sizes != null) {
            // 先在比率符合的尺寸中选高度最接近目标的；
            // 如果没有比率符合的，再只按高度选择最接近的
            while (true) {
                for (Camera.Size size : sizes) {
                    // 比率
                    double ratio = (double) size.width / size.height;
                    // 比率是否符合
                    if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                        continue;
                    // Once a match exists, a taller matching size ends the search, because every
                    // size before it is narrower.
                    if (optimalSize != null && size.height > targetHeight) {
                        // 已有候选且高度超过上限，直接跳出
                        break;
                    }
                    // Strict less-than keeps the first, narrowest size when two distances tie.
                    if (Math.abs(size.height - targetWidth) < minDiff) {
                        // 记录高度最接近目标的尺寸
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetWidth);
                    }
                }
                // 放宽容错
                if (optimalSize == null) {
                    // The fallback ignores both the ratio and targetHeight, so any non-empty list
                    // yields a size.
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : sizes) {
                        if (Math.abs(size.height - targetWidth) < minDiff) {
                            optimalSize = size;
                            minDiff = Math.abs(size.height - targetWidth);
                        }
                    }
                }
                // The loop body runs exactly once, because this break always exits.
                break;
            }
        }

        return optimalSize;
    }

    /**
     * The supported size whose height (the portrait width) is nearest the view width, or the
     * camera's current size when none is listed.
     */
    public static Camera.Size chooseSize(List<Camera.Size> sizes, Camera.Parameters parameters, int width) {
        if (sizes == null || sizes.isEmpty()) {
            return parameters != null ? parameters.getPreviewSize() : null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.height - width) < Math.abs(best.height - width)) {
                best = size;
            }
        }
        return best;
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static boolean hasMultipleCameras() {
        // The camera count is never queried when DeviceUtils reports no support.
        if (!DeviceUtils.isSupported()) {
            return false;
        }

        return Camera.getNumberOfCameras() >= 2;
    }

}
