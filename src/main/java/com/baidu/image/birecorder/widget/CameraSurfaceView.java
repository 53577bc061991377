/*
 * GL camera preview that drives the camera through the shared CameraController singleton.
 * Construction starts a handler thread whose CameraHandler forwards every message to onMessage,
 * and hands that handler to a ProgressRenderer drawn only on request. Message 1001 carries a
 * SurfaceTexture and size: frames on it now trigger renders, and a TextureSetupTask is posted.
 * Message 1002 picks a preview size and queues 1003, which posts a PreviewStartTask. Message 2001
 * closes the host activity. onPause drops queued work, releases the camera and queues GL-side
 * release.
 */
package com.baidu.image.birecorder.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Toast;

import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.camera.CameraUtils;
import com.baidu.image.birecorder.callback.MessageListener;
import com.baidu.image.birecorder.camera.ProgressRenderer;
import com.baidu.image.birecorder.filter.type.FilterType;

import java.util.List;

@TargetApi(11)
public class CameraSurfaceView extends AutoFitGLSurfaceView implements
		SurfaceTexture.OnFrameAvailableListener, ProgressRenderer.RendererReadyListener,
		ProgressRenderer.PreviewListener, MessageListener {

	public interface OnFrameListener {

	}

	ProgressRenderer renderer;
	CameraHandler cameraHandler;
	private HandlerThread handlerThread;
	Toast toast;
	Camera.PreviewCallback previewCallback;
	private boolean paused = false;
	private OnFrameListener onFrameListener;
	private boolean showSmallPreview = false;

	private void initRenderer(Context context) {
		// The GLES 2 context version has to be set before setRenderer.
		setEGLContextClientVersion(2);
		handlerThread = new HandlerThread("CameraHandlerThread");
		handlerThread.start();
		cameraHandler = new CameraHandler(handlerThread.getLooper(), this);
		renderer = new ProgressRenderer(context.getApplicationContext(),
				cameraHandler);
		setRenderer(renderer);
		// With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which
		// onFrameAvailable calls for each new camera frame.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		renderer.setOnRendererReadyListener(this);
		renderer.setPreviewListener(this);

		// Runs after renderer is assigned because setFilter calls into the renderer.
		applyFilter();

	}

	public ProgressRenderer getRenderer() {
		return renderer;
	}

	public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
		this.previewCallback = previewCallback;
	}

	public CameraSurfaceView(Context context) {
		super(context);
		initRenderer(context);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRenderer(context);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Pending camera-thread messages and tasks are dropped before the camera is released.
		// GL-side cleanup is queued before super.onPause pauses the GL thread.
		cameraHandler.removeCallbacksAndMessages(null);
		CameraController.getInstance().release();
		queueEvent(new ReleaseRunnable(this));
		super.onPause();
	}

	public void stopHandlerThread() {
		cameraHandler.removeCallbacksAndMessages(null);
		// The handler thread is quit and then interrupted. Errors are only printed.
		if (handlerThread.isInterrupted() == false) {
			try {
				handlerThread.quit();
				handlerThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setFilter(final FilterType type) {
		renderer.setFilter(type);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture arg0) {
		requestRender();
	}

	public boolean isCameraOpened() {
		return CameraController.getInstance().isOpened();
	}

	public void restartPreview() {
		CameraController.getInstance().restartPreview();
		applyFilter();
		if (renderer != null) {
			// The renderer preview stays disabled until onPreviewReady sees paused and calls
			// setPaused(false).
			paused = true;
			renderer.setPreviewEnabled(false);
		}
	}

	public void applyFilter() {
		if (CameraController.getInstance().isToneCurveEnabled()) {
			setFilter(FilterType.ToneCurve);
		} else {
			setFilter(FilterType.Normal);
		}
	}

	public boolean autoFocus(Camera.AutoFocusCallback cb, List<Camera.Area> areas) {
		return CameraController.getInstance().autoFocus(cb, areas);
	}

	@Override
	public void onRendererReady() {

	}

	/**
	 * Runs on the looper it is given, here CameraHandlerThread, so onMessage and the posted setup
	 * and start tasks run off the UI thread.
	 */
	public static class CameraHandler extends Handler {
		private MessageListener listener;

		public CameraHandler(Looper loop, MessageListener l) {
			super(loop);
			listener = l;
		}

		@Override
		public void handleMessage(Message msg) {
			listener.onMessage(msg);
		}
	}

	@Override
	public void onPreviewReady() {
		if (paused) {
			renderer.setPaused(false);
			paused = false;
		}
	}

	public void setOnFrameListener(OnFrameListener l) {
		onFrameListener = l;
		renderer.setPreviewListener(this);
	}

	public void setShowSmallPreview(boolean enable) {
		showSmallPreview = enable;
	}

	@Override
	public void onPreviewStopped() {
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1001: {
			int width = msg.arg1;
			int height = msg.arg2;
			SurfaceTexture tex = (SurfaceTexture) msg.obj;
			// Each frame arriving on this texture now calls onFrameAvailable and so requests a
			// render.
			tex.setOnFrameAvailableListener(this);
			cameraHandler.post(new TextureSetupTask(this, tex, width, height));
		}
			break;
		case 1002: {
			int width = msg.arg1;
			int height = msg.arg2;
			Camera.Size size = CameraUtils.chooseSize(
					CameraController.getInstance().getSupportedSizes(),
					CameraController.getInstance().cameraParams, width);
			// The small-preview option overwrites the chosen Camera.Size in place with 640x480.
			if (showSmallPreview && size != null) {
				size.width = 640;
				size.height = 480;
			}

			CameraController.getInstance().setPreviewSize(size);
			if (size != null) {
				// Width and height are passed swapped: the renderer gets the camera height first.
				renderer.setPreviewSize(size.height, size.width);
			}
			// The preview starts only after the size has been set, through message 1003.
			cameraHandler.sendEmptyMessage(1003);

		}
			break;

		case 1003: {
			cameraHandler.post(new PreviewStartTask(this));

		}
			break;

		case 2001: {
			if (toast != null) {
				toast.cancel();
			}
			// The view's context is cast to Activity, so it must be one.
			Context context = getContext();
			((Activity) context).finish();
		}
			break;
		default:
			break;
		}
	}
}
