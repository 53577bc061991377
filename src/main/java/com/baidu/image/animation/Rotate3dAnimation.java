/*
 * Rotates a view around its vertical axis while moving it along the depth axis, frame by frame.
 * The framework's initialize call creates the Camera, and applyTransformation uses that Camera, so
 * initialize must run before any frame. Each frame blends the angle, moves and turns the camera,
 * copies its matrix into the transformation, then shifts that matrix so the turn pivots on the
 * given center.
 */
package com.baidu.image.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 这个动画基于 {@link android.view.animation.Animation}. 它需要作为参数角度，中心旋转的坐标以及深度. 这种变换可以用在合适的时间中通过 {@link android.view.View#startAnimation(android.view.animation.Animation)}  之后.*/
public class Rotate3dAnimation extends Animation {
	private final float startAngle; // 开始角度
	private final float endAngle; // 结束角度
	private final float centerX; // X坐标的旋转中心
	private final float centerY; // Y坐标的旋转中心
	private final float depth; // Z方向的位移深度
	private final boolean reverse; // 如果为true，深度随时间从0增加到depth
	private Camera camera;

	/**
	 * 创建一个新的三维旋转动画，用于沿Y轴旋转对象
	 * 
	 * @param startAngle
	 *            起始角
	 * @param endAngle
	 *            结束角度
	 * @param centerX
	 *            对象中心点的x坐标
	 * @param centerY
	 *            对象中心点的y坐标
	 * @param depth
	 *            深度的居中(负值:放大，正值:缩小)
	 * @param reverse
	 *            为true时深度从0逐渐增加到depth，否则从depth逐渐减少到0
	 */
	public Rotate3dAnimation(float startAngle, float endAngle, float centerX,
			float centerY, float depth, boolean reverse) {
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	/**
	 * 根据属性计算旋转(Matrix)
	 * 
	 * @param interpolatedTime
	 *            转换的依据时间
	 * @param t
	 *            输出的变换
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = startAngle;
		// Linear blend of the angles: from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees
				+ ((endAngle - fromDegrees) * interpolatedTime);
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// save and restore keep one frame's translate and rotate from piling onto the next
		// frame's.
		camera.save();
		// With depth 300 at time 0.25, reverse gives a Z offset of 75 and the other branch gives
		// 225.
		if (reverse) {
			camera.translate(0, 0, depth * interpolatedTime);
		} else {
			camera.translate(0, 0, depth * (1.0f - interpolatedTime));
		}
		// 围绕y轴旋转
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the camera matrix and back after it makes the turn
		// happen about centerX, centerY rather than the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
