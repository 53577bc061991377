/*
 * Owns the one shared android.hardware.Camera for the AR screen and guards most calls on it with a
 * single lock. Callers open it onto a SurfaceTexture, configure focus, sizes and frame rate, start
 * preview with an optional frame callback, and release it when done. Open failures are reported as
 * a local broadcast rather than thrown. When a focus run ends, onAutoFocus posts message 301 to a
 * main-looper handler, and handleMessage then puts continuous focus back if configure chose it.
 */
package com.baidu.image.augmentedreality;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.image.birecorder.camera.MessageCallback;
import com.baidu.image.birecorder.util.DeviceUtils;
import com.baidu.image.framework.utils.Logger;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ARCameraController implements Camera.AutoFocusCallback, Camera.ErrorCallback,
		MessageCallback {

	private static final String TAG = "ARCameraController";

	/**
	 * Volatile so the double-checked getInstance cannot hand out a half-built instance.
	 */
	private static volatile ARCameraController instance;
	private Camera camera = null;
	/**
	 * Index passed to Camera.open and getCameraInfo; isFrontCamera treats 1 as the front camera.
	 */
	public int cameraId = 0;
	private final Object lock = new Object();
	/**
	 * Read by ARMediaRecorderController when it creates a recording segment.
	 */
	protected volatile int state;

	/**
	 * Set by open from CameraConfig.instance.pictureSize and used by configure as the picture
	 * size, so configure needs a successful open first.
	 */
	public Camera.Size previewSize;
	/**
	 * The 301 restore step skips while this is true; configure and onAutoFocus clear it.
	 */
	private boolean autoFocusBusy = false;
	private boolean autoFocusMode = false;
	/**
	 * Set by configure when the camera supports continuous-picture focus; startPreview and the 301
	 * restore step act on it.
	 */
	private boolean continuousFocus = false;

	private int fpsRate = 20;
	
	/**
	 * Bound to the main looper, so handleMessage always runs on the main thread.
	 */
	private final CameraEventHandler handler = new CameraEventHandler(this);

	private ARCameraController() {
		super();

	}

	/**
	 * The unlocked null test keeps later calls cheap, and the second test inside the class lock
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static ARCameraController getInstance() {
		if (instance == null) {
			synchronized (ARCameraController.class) {
				if (instance == null) {
					instance = new ARCameraController();
				}
			}
		}

		return instance;
	}

	public int getState() {
		return state;
	}

	/**
	 * Returns true only when the camera opened and accepted the texture; previewSize is then read
	 * from CameraConfig.instance, which must already be set.
	 */
	public boolean open(Context context, SurfaceTexture surfaceTexture,
			int width, int height) {

		// Any camera still held is released before another is opened.
		if (camera != null) {
			release();
		}

		synchronized (lock) {
			try {
				if (Camera.getNumberOfCameras() > 0) {
					camera = Camera.open(cameraId);
				} else {
					camera = Camera.open();
				}

				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, info);

				camera.setDisplayOrientation(0);

				camera.setPreviewTexture(surfaceTexture);
			} catch (Exception e) {
				e.printStackTrace();
				// Frees a camera that opened but failed a later step, such as setPreviewTexture,
				// and nulls the field so the check below returns false.
				if (camera != null) {
					camera.release();
				}
				camera = null;
				e.printStackTrace();
				
				Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
				
				String message = e.getMessage();
				// Error type 1 when the exception message mentions "permission", 0 for any other
				// failure, including a null or empty message.
				if (!TextUtils.isEmpty(message) && message.contains("permission")) {
					/**
					 * 没有相机授权
					 */
					intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, 1);
				} else {
					/**
					 * 不能启动相机
					 */
					intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, 0);
				}
				
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			if (camera != null) {
				previewSize = CameraConfig.instance.pictureSize;
				return true;
			}
		}

		return false;
	}

	/**
	 * Reads the current parameters, applies focus mode, sizes and frame rate, and writes them back
	 * in one setParameters call; any exception is printed and swallowed, and the camera then keeps
	 * its earlier parameters.
	 */
	public void configure(Camera.Size previewSize) {

		try {
			Camera.Parameters parameters = getParameters();
			if (parameters == null || camera == null) {
				return;
			}

			synchronized (lock) {
				List<String> focusModes = parameters
						.getSupportedFocusModes();

				// Continuous-picture is preferred over auto; with neither, both flags are cleared
				// and the focus mode is left as it was.
				if (focusModes.contains("continuous-picture")) {
					continuousFocus = true;
					parameters.setFocusMode("continuous-picture");
				} else if (focusModes.contains("auto")) {
					autoFocusMode = true;
					parameters.setFocusMode("auto");
				} else {
					continuousFocus = false;
					autoFocusMode = false;
				}

				// A null argument keeps the camera's current preview size.
				if (previewSize != null) {
					parameters.setPreviewSize(previewSize.width,
							previewSize.height);
				}

				parameters.setPictureSize(this.previewSize.width,
						this.previewSize.height);

				// Example: a configured rate of 20 becomes the fixed range 20000 to 20000, since
				// Camera fps ranges are in thousandths of a frame per second. Without a usable
				// range, getPreviewFps gives 15 and setPreviewFrameRate is used instead.
				int fpsRange = CameraConfig.instance.getFpsRange();
				if (fpsRange != CameraConfig.UNKNOWN_FRAME_RATE) {
					fpsRate = fpsRange;
					parameters.setPreviewFpsRange(fpsRate * 1000,
							fpsRate * 1000);
				} else {
					fpsRate = CameraConfig.instance.getPreviewFps();
					parameters.setPreviewFrameRate(fpsRate);
				}

				camera.setParameters(parameters);
				camera.setErrorCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		autoFocusBusy = false;
	}

	/**
	 * Returns true once preview has started, false with no camera or on any exception.
	 */
	public boolean startPreview(Camera.PreviewCallback callback) {
		if (camera != null) {
			synchronized (lock) {
				try {

					if (callback != null) {
						Camera.Size previewSize = camera.getParameters().getPreviewSize();
						if (previewSize != null) {
							
							PixelFormat bitsPerPixel = new PixelFormat();
							PixelFormat.getPixelFormatInfo(camera.getParameters().getPreviewFormat(),
									bitsPerPixel);
							
							// Each callback buffer must hold a whole frame: a 1280x720 preview at
							// 12 bits per pixel needs 1280*720*12/8 = 1,382,400 bytes. Three are
							// queued, and ARMediaRecorderController.onPreviewFrame hands each one
							// back after use.
							int len = previewSize.width * previewSize.height
									* bitsPerPixel.bitsPerPixel / 8;
							
							camera.addCallbackBuffer(new byte[len]);
							camera.addCallbackBuffer(new byte[len]);
							camera.addCallbackBuffer(new byte[len]);
							
							camera.setPreviewCallbackWithBuffer(callback);
						} else {
							// With no known preview size the plain callback is used, which
							// allocates a new array for each frame.
							camera.setPreviewCallback(callback);
						}
					}

					camera.startPreview();

					if (continuousFocus) {
						camera.cancelAutoFocus();
					}

					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * The frame callback is cleared before stopping; the finally block nulls camera even if a call
	 * throws, so later calls see no camera.
	 */
	public void release() {
		if (camera != null) {
			synchronized (lock) {
				try {
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					camera = null;
				}
			}
		}
	}

	/**
	 * Returns null with no camera or if reading fails; configure, manualFocus and the 301 restore
	 * step all check for that.
	 */
	public Camera.Parameters getParameters() {
		if (camera != null) {
			synchronized (lock) {
				try {
					return camera.getParameters();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	public boolean isFrontCamera() {
		return this.cameraId == 1;
	}

	/**
	 * Cancels any running focus, sets focus and metering areas only where the device reports room
	 * for them, switches to auto mode and starts autoFocus with the caller's callback. True means
	 * focusing was started, not that it succeeded; false means a precondition failed or a call
	 * threw.
	 */
	public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusRange,
			List<Camera.Area> exposeRange) {
		Camera.Parameters parameters = getParameters();
		if (camera != null && focusRange != null && parameters != null
				&& DeviceUtils.isTouchFocusSupported()) {
			try {
			
				camera.cancelAutoFocus();
				if (parameters.getMaxNumFocusAreas() > 0) {
					parameters.setFocusAreas(focusRange);
				}
				if (parameters.getMaxNumMeteringAreas() > 0) {
					parameters.setMeteringAreas(exposeRange);
				}
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(parameters);

				camera.autoFocus(callback);
				return true;
			} catch (Exception e) {
				if (e != null) {
					Logger.errorToFile(TAG, "manualFocus error!!!");
					e.printStackTrace();
				}
				
			}
		}
		return false;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// restore the focus mode 3 seconds after a manual focus
		handler.sendEmptyMessageDelayed(301, 3000L);
		// Cleared so the delayed 301 step is not skipped.
		autoFocusBusy = false;
	}

	@Override
	public void onError(int error, Camera camera) {}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			// Other pending 301 messages are dropped so a burst of focus results restores only
			// once; continuous-picture is reapplied only if configure chose it, and
			// cancelAutoFocus runs in either case.
			if (this.camera != null && !autoFocusBusy) {
				handler.removeMessages(301);
				try {
					if (continuousFocus) {
						Camera.Parameters parameters = getParameters();
						if (parameters != null) {
							parameters
									.setFocusMode("continuous-picture");
							camera.setParameters(parameters);
						}
					}
					camera.cancelAutoFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	/**
	 * Static, so it reaches the controller only through target; every message is passed on, on the
	 * main looper.
	 */
	private static class CameraEventHandler extends Handler {
		
		private MessageCallback target;
		
		public CameraEventHandler(MessageCallback target) {
			super(Looper.getMainLooper());
			this.target = target;
		}
		
		@Override
        public void handleMessage(Message msg) {
			target.handleMessage(msg);
			
        }
	}
	
	/**
	 * 打开相机错误广播
	 */
	public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "ARCameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
	/**
	 * Intent extra key for the error type: 1 for a permission failure, 0 otherwise.
	 */
	public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "ARCameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
	
}
