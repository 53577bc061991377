/*
 * Converts raw device-rotation degrees into four 90° buckets and, when the bucket changes, stores
 * it on the controller and asks it to reapply its display orientation.
 */
package com.baidu.image.camera;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
	final CameraController controller;

	OrientationListener(CameraController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Negative input, including the unknown-orientation value -1 reported when the device lies
		// flat, is treated as 0.
		orientation = (orientation < 0) ? 0 : orientation;
		// Example: 30 or 340 gives 0, 100 gives 90, 200 gives 180, and 300 gives 270.
		if ((orientation >= 0 && orientation <= 45)
				|| orientation > 315) {
			orientation = 0;
		} else if (orientation > 45 && orientation <= 135) {
			orientation = 90;
		} else if (orientation > 135 && orientation <= 225) {
			orientation = 180;
		} else if (orientation > 225 && orientation <= 315) {
			orientation = 270;
		}
		// Comparing against the stored bucket avoids resetting camera parameters on every small
		// sensor change.
		if (orientation != controller.orientation) {
			controller.orientation = orientation;
			controller.updateDisplayOrientation();
		}
	}
}
