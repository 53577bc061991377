/*
 * SurfaceView for a camera preview that hands its holder to a CameraController and forwards
 * touch-downs to it for focusing. Before setHolder is called, touches are ignored, and the
 * preview-size getters need the controller set.
 */
package com.baidu.image.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class CameraView extends SurfaceView {
	
	CameraController controller;
	
	public CameraView(Context context) {
		this(context, null);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// No controller yet means the event is not consumed.
		if ( controller == null ) {
			return false;
		}
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			controller.focusOnTouch(event, getWidth(), getHeight());
		}
		
		// Every action is consumed once a controller exists, so the move and up events of a
		// gesture keep arriving here.
		return true;
	}
	
	public void setHolder(CameraController controller) {
		this.controller = controller;
		controller.registerHolder(getHolder());
	}
	
	public int getPreviewWidth() {
		return controller.getPreviewWidth();
	}

	public int getPreviewHeight() {
		return controller.getPreviewHeight();
	}
	
}
