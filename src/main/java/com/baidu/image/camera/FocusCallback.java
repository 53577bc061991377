/*
 * Autofocus completion handler created for each tap-to-focus request; it holds the controller and
 * ignores the focus result.
 */
package com.baidu.image.camera;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
	final CameraController controller;

	FocusCallback(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
