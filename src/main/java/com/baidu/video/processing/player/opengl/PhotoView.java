/*
 * Displays one photo as an OpenGL ES 2.0 texture on a GLSurfaceView that draws only when a frame
 * is requested. setPhoto records the photo's size in bounds and reapplies fit, rotation or pan
 * through the inner renderer. queueRunnable adds GL-thread work and requests a frame. Each frame
 * runs the newest queued runnable, clears the surface and draws the photo, uploading its source to
 * a texture when it has none.
 */
package com.baidu.video.processing.player.opengl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.baidu.image.framework.statistics.trace.PerfTracer;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PhotoView extends GLSurfaceView {

	/**
	 * Set only by setVideoSize and used as the measured size, so both are 0 until it is called.
	 */
	private int videoWidth, videoHeight;
	/**
	 * Shared by every photo without a texture of its own; -1 until drawPhoto first uploads a
	 * source.
	 */
	private int textureId = -1;

	private class PhotoRenderer implements Renderer {

		final Vector<Runnable> pendingEvents = new Vector<Runnable>();
		PhotoImage photo;
		int surfaceWidth, surfaceHeight; //surface的真实大小
		/**
		 * Rotation and pan as last applied; non-zero values make applyTransform reapply them
		 * rather than fit.
		 */
		float rotation;
		float panX, panY;
		final RectF bounds = new RectF(); //播放图片的真实大小
		GlUtils.GlHandle handle;
		
		void setPhoto(PhotoImage photo, boolean isFit) {
			int newW = (photo != null) ? photo.getWidth() : 0;
			int newH = (photo != null) ? photo.getHeight() : 0;
			boolean isBoundsChange = false;
			// Guarded by the same lock as getPhotoBounds so width and height change together; a
			// null photo gives 0x0 bounds.
			synchronized (bounds) {
				isBoundsChange = (bounds.width() != newW)
						|| (bounds.height() != newH);
				if (isBoundsChange) {
					bounds.set(0, 0, newW, newH);
				}
			}
			if (this.photo != null) {
				this.photo.release();
			}
			this.photo = photo;
			applyTransform(isFit, isBoundsChange);
		}

		/**
		 * Fits when asked to fit while rotated or panned, or when forced while untransformed;
		 * otherwise reapplies the rotation, or failing that the pan. Example: onSurfaceChanged
		 * passes (false, true), so an untransformed photo is refitted to the new surface, while
		 * one rotated by 90 has rotate called again with the new surface size.
		 */
		void applyTransform(boolean shouldFit, boolean force) {
			boolean isPanTransformed = (panX != 0f) || (panY != 0f);
			boolean isScaleRotateTransformed = (rotation != 0f) || isPanTransformed ;
			if ((shouldFit && isScaleRotateTransformed)
					|| (force && !isScaleRotateTransformed)) {
				if (photo != null) {
					GlUtils.fit(handle, photo.getWidth(), photo.getHeight(),
							surfaceWidth, surfaceHeight);
					rotation = 0f;
					panX = 0f;
					panY = 0f;
				}
			} else {
				if (rotation != 0f) {
					applyRotation(rotation);
				} else if (isPanTransformed) {
					applyPan(panX, panY);
				}
			}
		}

		void applyRotation(float rot) {
			if (photo != null) {
				GlUtils.rotate(handle, photo.getWidth(), photo.getHeight(),
						surfaceWidth, surfaceHeight, rot);
				rotation = rot;
			}
		}

		void applyPan(float x, float y) {
			if (photo != null) {
				GlUtils.pan(handle, photo.getWidth(), photo.getHeight(),
						surfaceWidth, surfaceHeight, x, y);
				panX = x;
				panY = y;
			}
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			PerfTracer.begin();
			PerfTracer.log("[onDrawFrame]drawCount" + (++drawCount));
			Runnable event = null;
			int frameCount = 0;
			// Only the most recently queued event is run; older ones are dropped
			synchronized (pendingEvents) {
				// The whole queue is drained under the lock, so frameCount counts the dropped
				// events plus the one run.
				while (!pendingEvents.isEmpty()) {
					event = pendingEvents.remove(0); 
					frameCount ++;
				}
			}
			PerfTracer.log("[onDrawFrame]frameCount" + frameCount);
			if (event != null) {
				event.run();
			}
			// Events queued while the chosen one ran need another frame, because the view draws
			// only on request.
			if (!pendingEvents.isEmpty()) {
				requestRender();
			}
			GlUtils.clear();
			drawPhoto();
			PerfTracer.end();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			PerfTracer.log("[onSurfaceChanged]");
			surfaceWidth = width;
			surfaceHeight = height;
			// Forcing here fits an untransformed photo to the new surface size.
			applyTransform(false, true);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			PerfTracer.log("[onSurfaceCreated]");
			handle = GlUtils.create();
		}

		private void drawPhoto() {
			if (photo != null) {
				if (photo.getTextureId() != -1) {
					GlUtils.draw(handle, photo.getTextureId(), surfaceWidth,
							surfaceHeight);
				} else {
					// A photo with no texture of its own uses the view-wide textureId. Each such
					// photo uploads its source into a new view texture and drops the source; its
					// later frames are only given the same id, which it keeps.
					if (photo.getSource() != null) {
						textureId = GlUtils.loadTexture(photo.getSource());
						photo.clearSource();
					} else {
						photo.setTextureId(textureId);
					}
					GlUtils.draw(handle, textureId, surfaceWidth, surfaceHeight);
				}
			}
		}
	}

	private int drawCount = 0;
	private final PhotoRenderer renderer = new PhotoRenderer();

	public PhotoView(Context context) {
		super(context);
		// The client version must be set before setRenderer; WHEN_DIRTY means a frame is drawn
		// only after requestRender.
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	protected int getVideoDisplayWidth() {
		return videoWidth;
	}

	protected int getVideoDisplayHeight() {
		return videoHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints and always measures to the stored video size.
		setMeasuredDimension(videoWidth, videoHeight);
	}

	/**
	 * Gets the bounds of the current photo. The returned RectF is a copy
	 * so changes on it do not affect the photo rendering.
	 */
	public RectF getPhotoBounds() {
		synchronized (renderer.bounds) {
			return new RectF(renderer.bounds);
		}
	}

	/** Queues runnable to be executed by PhotoRenderer on the next frame */
	public void queueRunnable(Runnable runnable) {
		// requestRender makes the renderer drain the queue on its next frame.
		renderer.pendingEvents.add(runnable);
		requestRender();
	}

	public void setPhoto(PhotoImage photo, boolean isFit) {
		renderer.setPhoto(photo, isFit);
	}
}
