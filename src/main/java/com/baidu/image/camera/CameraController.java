/*
 * Opens the device camera onto a registered SurfaceHolder, configures preview and picture
 * settings, and handles tap-to-focus. A caller first calls registerHolder, then surface callbacks
 * drive the lifecycle: surfaceCreated stores the holder and calls openCamera, surfaceChanged
 * reapplies the display orientation, and surfaceDestroyed stops preview and releases the camera.
 * openCamera fetches the camera's Parameters into a field, and configurePreview and the focus code
 * edit that shared object before it is pushed back with setParameters. The enabled and
 * previewStarted flags gate every camera operation, and OrientationListener writes the orientation
 * field.
 */
package com.baidu.image.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

import com.baidu.image.framework.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraController implements Camera.PreviewCallback, Callback {

	// Size kinds handled by SizeAccessor
	private static final int TYPE_PREVIEW = 1;
	private static final int TYPE_PICTURE = 2;

	private Context context;
	private Camera camera;
	private int cameraId;
	private Parameters parameters;
	private SurfaceHolder surfaceHolder;
	private int previewFrameRate;
	/**
	 * Set by registerHolder and cleared when openCamera fails, so after a failed open nothing
	 * reopens the camera until registerHolder is called again.
	 */
	private boolean enabled;
	/**
	 * Set before the open attempt rather than after it, so a second surfaceCreated or openCamera
	 * call during the attempt does nothing.
	 */
	private boolean previewStarted;
	private boolean surfaceReady;
	private boolean orientationEnabled;
	private OrientationEventListener orientationListener;

	private CameraCallback callback;
	/**
	 * Last device orientation bucket (0, 90, 180 or 270), written by OrientationListener only when
	 * the bucket changes.
	 */
	int orientation;

	/**
	 * Registering makes this controller the holder's callback, so the camera opens when the
	 * surface is created. A null holder changes nothing.
	 */
	public void registerHolder(SurfaceHolder holder) {
		if (holder != null) {
			enabled = true;
			holder.addCallback(this);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean hasTwoCameras() {
		// True only when the device reports exactly two cameras.
		return 2 == Camera.getNumberOfCameras();
	}

	/**
	 * Returns continuous-picture for the listed models when they support it, otherwise
	 * continuous-video, then auto. It returns null when parameters are missing or none of these
	 * modes is supported, and configurePreview then leaves the focus mode unchanged.
	 */
	private String chooseFocusMode() {
		String focusMode = null;
		if (parameters != null) {
			List<String> modes = parameters.getSupportedFocusModes();
			if ((Build.MODEL.startsWith("GT-I950")
					|| Build.MODEL.endsWith("SCH-I959") || Build.MODEL
						.endsWith("MEIZU MX3"))
					&& containsValue(modes, Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				focusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
			} else if (containsValue(modes,
					Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				focusMode = Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
			} else if (containsValue(modes, Parameters.FOCUS_MODE_AUTO)) {
				focusMode = Parameters.FOCUS_MODE_AUTO;
			}
		}
		return focusMode;
	}

	public void focusOnTouch(MotionEvent event, int viewWidth, int viewHeight) {
		// View pixels map into the camera's -1000..1000 area space, as on the recorder screens.
		float x = event.getX() / viewWidth * 2000 - 1000;
		float y = event.getY() / viewHeight * 2000 - 1000;
		float touchMajor = event.getTouchMajor() / viewWidth * 2000;
		float touchMinor = event.getTouchMinor() / viewHeight * 2000;
		// Touch-contact rectangle centred on the touch point, in area units. Example: x=990,
		// touchMajor=40 gives left 970, right 1010, capped below to 1000.
		Rect touchRect = new Rect((int) (x - touchMajor / 2),
				(int) (y - touchMinor / 2), (int) (x + touchMajor / 2),
				(int) (y + touchMinor / 2));
		if (touchRect.right > 1000) {
			touchRect.right = 1000;
		}
		if (touchRect.bottom > 1000) {
			touchRect.bottom = 1000;
		}
		if (touchRect.left < -1000) {
			touchRect.left = -1000;
		}
		if (touchRect.top < -1000) {
			touchRect.top = -1000;
		}
		// A touch reported with zero size gives a zero-width rectangle, which fails this check, so
		// no focus request is made.
		if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
			ArrayList<Area> regions = new ArrayList<Area>();
			regions.add(new Area(touchRect, 1000));
			FocusCallback fcb = new FocusCallback(this);
			doManualFocus(fcb, regions);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean doManualFocus(AutoFocusCallback cb, List<Area> regions) {
		if (camera != null && regions != null && enabled && parameters != null) {
			if (supportsFocusArea()) {
				try {
					// Any autofocus already running is stopped before the areas change, so the new
					// request starts from the new areas.
					camera.cancelAutoFocus();
					if (parameters.getMaxNumFocusAreas() > 0) {
						parameters.setFocusAreas(regions);
					}
					if (parameters.getMaxNumMeteringAreas() > 0) {
						parameters.setMeteringAreas(regions);
					}
					if (containsValue(parameters.getSupportedFocusModes(),
							Camera.Parameters.FOCUS_MODE_AUTO)) {
						// The cached parameters keep this auto mode afterwards, replacing the
						// continuous mode that configurePreview may have chosen.
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
					camera.setParameters(parameters);
					camera.autoFocus(cb);
					return true;
				} catch (Exception e) {
					if (e != null) {
						Logger.errorToFile("CameraHolder",
								"doManualFocus error: " + e);
					}
				}
			}
		}
		return false;
	}

	private boolean containsValue(List<String> strings, String value) {
		return strings != null && strings.contains(value);
	}

	/**
	 * Only edits the cached parameters; openCamera applies them with setParameters right after
	 * this returns.
	 */
	protected void configurePreview() {
		if (parameters != null) {
			List<Integer> rates = parameters.getSupportedPreviewFrameRates();
			if (rates != null) {
				// Prefer 25 fps, otherwise the highest supported rate below it
				if (!rates.contains(25)) {
					// Sorts the camera's own list in place, then walks it from the top. Example:
					// [30, 15, 24] becomes [15, 24, 30], and 24 is picked.
					Collections.sort(rates);
					for (int i = rates.size() - 1; i >= 0; i--) {
						if (rates.get(i) <= 25) {
							previewFrameRate = rates.get(i);
							break;
						}
					}
				} else {
					previewFrameRate = 25;
				}
			}
			// If the list is null or holds no rate at or below 25 (for example [30, 60]), the
			// previous field value is applied, which is 0 before any rate has been chosen.
			parameters.setPreviewFrameRate(previewFrameRate);
			chooseSize(TYPE_PREVIEW);
			chooseSize(TYPE_PICTURE);
			parameters.setPreviewFormat(ImageFormat.NV21);
			String focusMode = chooseFocusMode();
			if (!TextUtils.isEmpty(focusMode)) {
				parameters.setFocusMode(focusMode);
			}
			List<String> whiteBalances = parameters
					.getSupportedWhiteBalance();
			if (containsValue(whiteBalances, Parameters.WHITE_BALANCE_AUTO)) {
				parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
			}
			// These string keys are only set when the camera reports the matching capability as
			// "true".
			if ("true".equals(parameters.get("video-stabilization-supported"))) {
				parameters.set("video-stabilization", "true");
			}
			// Matches by substring of the trimmed model name, so a model such as "SAMSUNG
			// GT-I9300" also skips the cam_mode keys.
			if (!isDevice("GT-N7100", "GT-I9308", "GT-I9300")) {
				parameters.set("cam_mode", 1);
				parameters.set("cam-mode", 1);
			}
		}
	}

	/**
	 * An exact 640x480 entry wins. Otherwise the middle entry of the camera's list is used; for
	 * example, 5 sizes give index 2. An empty or null list, or a null entry, falls back to
	 * 640x480.
	 */
	private void chooseSize(int type) {
		if (parameters != null) {
			SizeAccessor accessor = new SizeAccessor(type);
			List<Size> supported = accessor.getSizes();
			if (supported != null && supported.size() != 0) {
				boolean success = false;
				Size size = null;
				for (Size candidate : supported) {
					if (candidate != null && candidate.width == 640
							&& candidate.height == 480) {
						success = true;
						size = candidate;
						break;
					}
				}
				if (!success) {
					int index = supported.size() / 2;
					if (index >= supported.size()) {
						index = supported.size() - 1;
					}
					size = supported.get(index);
				}
				int width = 640;
				int height = 480;
				if (size != null) {
					width = size.width;
					height = size.height;
				}
				accessor.setSize(width, height);
			} else {
				accessor.setSize(640, 480);
			}
		}
	}

	/**
	 * Routes reads and writes to the preview or picture size calls by type. Any other type value
	 * reads null and writes nothing.
	 */
	private class SizeAccessor {
		private int type;

		public SizeAccessor(int type) {
			this.type = type;
		}

		public List<Size> getSizes() {
			List<Size> sizes = null;
			if (parameters != null) {
				switch (type) {
					case TYPE_PREVIEW:
						sizes = parameters.getSupportedPreviewSizes();
						break;
					case TYPE_PICTURE:
						sizes = parameters.getSupportedPictureSizes();
						break;
				}
			}
			return sizes;
		}

		public void setSize(int width, int height) {
			if (parameters != null) {
				switch (type) {
					case TYPE_PREVIEW:
						parameters.setPreviewSize(width, height);
						break;
					case TYPE_PICTURE:
						parameters.setPictureSize(width, height);
						break;
				}
			}
		}
	}

	/**
	 * Returns 0 until openCamera has fetched parameters; getPreviewHeight follows the same rule.
	 */
	public int getPreviewWidth() {
		int width = 0;
		if (parameters != null) {
			Size size = parameters.getPreviewSize();
			if (size != null) {
				width = size.width;
			}
		}
		return width;
	}

	public int getPreviewHeight() {
		int height = 0;
		if (parameters != null) {
			Size size = parameters.getPreviewSize();
			if (size != null) {
				height = size.height;
			}
		}
		return height;
	}

	/**
	 * Runs only when the surface has been created, the controller is enabled, and no preview is
	 * running. The order is: open the camera, set a fixed 90° display rotation, attach the
	 * surface, read, configure and apply parameters, start the preview, then notify the callback.
	 */
	public void openCamera() {
		if (!previewStarted && surfaceHolder != null && enabled) {
			previewStarted = true;
			try {
				setOrientationListening(true);
				// Camera.open() without an id opens the first back-facing camera. An id is passed
				// only when it is nonzero and exactly two cameras exist.
				if (cameraId == 0 || !hasTwoCameras()) {
					camera = Camera.open();
				} else {
					camera = Camera.open(cameraId);
				}
				camera.setDisplayOrientation(90);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					Logger.errorToFile("CameraHolder",
							"set surface holder error, reason:" + e.toString());
				}
				parameters = camera.getParameters();
				configurePreview();
				camera.setParameters(parameters);
				camera.startPreview();
				notifyPreviewStarted();
			} catch (Exception e) {
				// Any failure resets both flags, releases a partly opened camera, and reports the
				// exception through CameraCallback.onError.
				previewStarted = false;
				enabled = false;
				if (camera != null) {
					camera.release();
					camera = null;
				}
				if (callback != null) {
					callback.onError(e);
				}
				e.printStackTrace();
			}
		}
	}

	protected void notifyPreviewStarted() {
		if (callback != null) {
			callback.onPreviewStarted();
		}
	}

	private void setOrientationListening(boolean listening) {
		if (orientationEnabled) {
			if (orientationListener == null) {
				orientationListener = new OrientationListener(this, context);
			}
			if (listening) {
				orientationListener.enable();
			} else {
				orientationListener.disable();
			}
		}
	}

	/**
	 * Reads the current parameters from the camera, reapplies the fixed 90° rotation, and writes
	 * the parameters back. It is skipped unless a preview is running on an enabled controller.
	 */
	final void updateDisplayOrientation() {
		if (camera != null && previewStarted && enabled) {
			Camera.Parameters parameters = camera.getParameters();
			camera.setDisplayOrientation(90);
			camera.setParameters(parameters);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		surfaceReady = true;
		// The camera opens here only if registerHolder has enabled the controller.
		if (enabled && !previewStarted) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceHolder = holder;
		updateDisplayOrientation();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The holder reference is dropped and the camera is released; surfaceCreated reopens it.
		surfaceHolder = null;
		surfaceReady = false;
		setOrientationListening(false);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		previewStarted = false;
	}

	public static boolean supportsFocusArea() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Hands the frame buffer back to the camera for reuse and does nothing else with the data.
		camera.addCallbackBuffer(data);
	}

	/**
	 * True if any given name appears anywhere in the trimmed Build.MODEL string. A null argument
	 * array gives false.
	 */
	public static boolean isDevice(String... deviceNames) {
		String deviceModel = getDeviceModel();
		if (deviceNames != null && deviceModel != null) {
			for (String deviceName : deviceNames) {
				if (deviceModel.indexOf(deviceName) != -1) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getDeviceModel() {
		return trimOrEmpty(Build.MODEL);
	}

	public static String trimOrEmpty(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * onPreviewStarted fires after startPreview succeeds; onError receives the exception from a
	 * failed openCamera.
	 */
	public interface CameraCallback {

		void onPreviewStarted();

		void onError(Throwable e);
	}
}
