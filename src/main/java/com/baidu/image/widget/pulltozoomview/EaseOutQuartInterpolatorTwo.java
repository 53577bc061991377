/*
 * Eases out with 1 + (input − 1)^5; for example, an input of 0.5 gives 0.96875.
 */
package com.baidu.image.widget.pulltozoomview;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolatorTwo implements Interpolator {
	@Override
	public float getInterpolation(final float input) {
		final float f = input - 1.0F;
		return 1.0F + f * (f * (f * f * f));
	}
}
