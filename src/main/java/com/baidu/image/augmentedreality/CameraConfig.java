/*
 * Reads the default camera once to choose picture and preview sizes, a preview frame rate and a
 * display width for a requested size, and holds them for ARCameraController. A rate of
 * UNKNOWN_FRAME_RATE (-1) means no usable rate was found, and getPreviewFps then falls back to 15.
 */
package com.baidu.image.augmentedreality;

import android.hardware.Camera;

import com.baidu.image.framework.utils.Logger;

import java.util.List;

public class CameraConfig {

	public static CameraConfig instance;

	public Camera.Size pictureSize;
	public Camera.Size previewSize;
	public int width;
	public int height;
	public int displayWidth;
	public int displayHeight;
	public int frameRate;
	
	static final int UNKNOWN_FRAME_RATE = -1;

	private int fpsRange = UNKNOWN_FRAME_RATE;

	public int getFpsRange() {
		return fpsRange;
	}

	/**
	 * 实际帧率
	 */
	public int getPreviewFps() {
		if (fpsRange != UNKNOWN_FRAME_RATE) {
			return fpsRange;
		}
		return 15;
	}

	/**
	 * Opens the default camera only to read its parameters and releases it before returning.
	 * Example: asking for 24 fps with 15, 20 and 30 supported gives 20, found four steps below; on
	 * Huawei devices 20 is kept only if an exact 20000 to 20000 range is listed.
	 */
	public static CameraConfig create(int width, int height, int frameRate) {

		Camera camera = Camera.open();
		Camera.Parameters params = camera.getParameters();

		Camera.Size bestPicture = CameraHelper.chooseBestPictureSize(width, height,
				params.getSupportedPictureSizes());
		Camera.Size bestPreview = CameraHelper.chooseBestPictureSize(width, height,
				params.getSupportedPreviewSizes());

		List<Integer> supportedPreviewFrameRates = params
				.getSupportedPreviewFrameRates();
		
		int currentFrameRate = CameraHelper.findNearestSupportedValue(
				frameRate,
				supportedPreviewFrameRates);
		
		Logger.info("ARRenderer", "getSupportedPreviewFrameRates" + supportedPreviewFrameRates 
				+ ", current:" + currentFrameRate);

		int fpsRange = UNKNOWN_FRAME_RATE;

		if (currentFrameRate != UNKNOWN_FRAME_RATE) {
			fpsRange = currentFrameRate;
		}

		// on Huawei devices the frame rate must also be an exact supported fps range
		if (currentFrameRate == UNKNOWN_FRAME_RATE) {
			fpsRange = UNKNOWN_FRAME_RATE;
		} else  if(isHuawei()) {
			boolean fpsRangeMatch = CameraHelper.isFrameRateSupported(params.getSupportedPreviewFpsRange(), currentFrameRate);
			if(!fpsRangeMatch){
				fpsRange = UNKNOWN_FRAME_RATE;
			}
		}

		// Keeps the picture's aspect at the requested height: a 1280x720 picture at height 1080
		// gives a display width of 1920.
		int suitableWidth = (int) ((float) bestPicture.width * height / bestPicture.height);
		camera.release();

		CameraConfig config = new CameraConfig();
		config.width = width;
		config.height = height;
		config.frameRate = frameRate;
		config.displayWidth = suitableWidth;
		config.displayHeight = height;
		config.pictureSize = bestPicture;
		config.previewSize = bestPreview;
		config.fpsRange = fpsRange;

		return config;
	}

	/**
	 * Case-insensitive match on the build fingerprint or the manufacturer.
	 */
	static boolean isHuawei() {
		if (android.os.Build.FINGERPRINT.toLowerCase().contains("huawei")
				|| android.os.Build.MANUFACTURER.toLowerCase()
						.contains("huawei")) {
			return true;
		}
		return false;
	}

}
