/*
 * Static helpers that turn a camera's supported lists into choices: a size that fits a target, the
 * nearest supported frame rate, and whether an exact fps range exists. CameraConfig uses all three
 * when it builds its settings.
 */
package com.baidu.image.augmentedreality;

import android.hardware.Camera;
import android.util.Log;

import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
	/**
	 * @return the widest camera.Size not wider than width whose
	 *         width/height does not exceed the ratio of width and height,
	 *         or null if there is none.
	 */
	public static Camera.Size chooseBestPictureSize(int width, int height,
			final List<Camera.Size> supportedSizes) {
		// The caller's list is sorted in place, widest first. Example: target 1280x720 (ratio
		// 1.778) with 1920x1080, 1280x720 and 640x480 keeps the last two by width; 1280x720 has
		// ratio 1.778, not above the target, so it wins.
		SizeDescComparator comparator = new SizeDescComparator();
		float ratio = (float) width / (float) height;
		List<Camera.Size> applicableSizes = new ArrayList<Camera.Size>();
		if (supportedSizes != null && !supportedSizes.isEmpty()) {
			/**
			 * Sort sizes from max to min
			 */
			Collections.sort(supportedSizes, comparator);

			for (Camera.Size size : supportedSizes) {
				if (size.width <= width) {
					applicableSizes.add(size);
				}
			}
		}

		List<Camera.Size> bestChoices = new ArrayList<Camera.Size>();
		if (applicableSizes.size() > 0) {
			Collections.sort(applicableSizes, comparator);
			for (Camera.Size size : applicableSizes) {
				float compareRatio = (float) size.width / size.height;
				if (compareRatio <= ratio)  {
					bestChoices.add(size);
				}
			}

			// A null or empty list, or no size passing both filters, gives null.
			if (bestChoices.size() > 0) {
				return bestChoices.get(0);
			}
		} else {
			Log.e("ARCameraHelper",
					"Not found camera support picture size match width");
		}
		return null;
	}

	public static class SizeDescComparator implements Comparator {
		public int compare(Object lhs, Object rhs) {
			Camera.Size size1 = (Camera.Size) lhs;
			Camera.Size size2 = (Camera.Size) rhs;
			return compareByWidthDesc(size1, size2);
		}

		public int compareByWidthDesc(Camera.Size size1, Camera.Size size2) {
			// Subtracting widths sorts wider sizes first.
			return size2.width - size1.width;
		}
	}
	
	/**
	 * Returns the value if supported, else searches up to five steps away, trying lower before
	 * higher at each step, so with 23 and 25 supported a request for 24 gives 23. Returns -1 for a
	 * null list or nothing within five.
	 */
	public static int findNearestSupportedValue(int value,
            List<Integer> supportedValues) {
        if (supportedValues == null) {
            return -1;
        }

        if (supportedValues.contains(value)) {
            return value;
        }

        for (int i = 1; i <= 5; i++) {
            int lower = value - i;
            if (supportedValues.contains(lower)) {
                return lower;
            } else {
                int higher = value + i;
                if (supportedValues.contains(higher)) {
                    return higher;
                }
            }
        }
        return -1;
    }
	
	/**
	 * Fps ranges are in thousandths, so 30 matches only a range whose minimum and maximum are both
	 * 30000; every range checked is logged.
	 */
	public static boolean isFrameRateSupported(List<int[]> supportedFrameRates, int frameRate) {
		for (int[] fpsRange : supportedFrameRates) {
			Logger.info("ARRenderer", "SupportedPreviewFrameRate" + fpsRange[0] + "," + fpsRange[1]);
        	if (fpsRange[0] == (frameRate * 1000) 
        			&& fpsRange[1] == (frameRate * 1000) ) {
        		Logger.info("ARRenderer", "support frameRate:" + frameRate);
        		return true;
        	}
        }
		Logger.info("ARRenderer", "not support frameRate:" + frameRate);
		return false;
	}
}
