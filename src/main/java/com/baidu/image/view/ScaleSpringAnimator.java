/*
 * Plays a spring-driven pop on a target view. Each animateScale call creates a fresh spring that
 * starts at 0 and is sent toward 1, and every update maps that value onto a scale from 1.5 down to
 * 1. A null target makes animateScale return without doing anything.
 */
package com.baidu.image.view;

import android.view.View;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class ScaleSpringAnimator extends SimpleSpringListener {

	private View target;
	private Spring spring;

	private final BaseSpringSystem springSystem = SpringSystem.create();

	public ScaleSpringAnimator() {

	}

	public ScaleSpringAnimator(View target) {
		this.target = target;
	}

	public void setTarget(View target) {
		this.target = target;
	}

	public void animateScale() {
        if(target == null){
            return;
        }
        // The old spring is destroyed first so that its updates stop, and two springs never drive
        // the same view's scale.
        if (spring != null) {
            spring.destroy();
        }
        spring = springSystem
                .createSpring()
                .setSpringConfig(
                        SpringConfig.fromBouncinessAndSpeed(20, 30)
                );
		spring.addListener(this);
		spring.setEndValue(1);
	}

	@Override
	public void onSpringUpdate(Spring spring) {
		// Linear map from 0..1 onto 1.5..1: 0 gives 1.5, 0.5 gives 1.25 and 1 gives 1. Spring
		// overshoot to 1.1 gives 0.95, so the view briefly dips below full size.
		float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(
				(float) spring.getCurrentValue(), 0, 1, 1.5, 1);
        target.setScaleX(mappedValue);
        target.setScaleY(mappedValue);
	}
}
