/*
 * GLSurfaceView that measures itself to the largest size fitting the parent's spec while keeping
 * the ratio aspectWidth:aspectHeight. With either value 0 it takes the spec sizes unchanged.
 */
package com.baidu.image.birecorder.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class AutoFitGLSurfaceView extends GLSurfaceView {

	protected int aspectWidth = 0;
	protected int aspectHeight = 0;

	public AutoFitGLSurfaceView(Context context) {
		super(context);
	}

	public AutoFitGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (aspectWidth == 0 || aspectHeight == 0) {
			setMeasuredDimension(width, height);
		} else if ( width < height * aspectWidth / aspectHeight) {
			setMeasuredDimension(width, width * aspectHeight / aspectWidth);
		} else {
			setMeasuredDimension(height * aspectWidth / aspectHeight, height);
		}
	}
}
