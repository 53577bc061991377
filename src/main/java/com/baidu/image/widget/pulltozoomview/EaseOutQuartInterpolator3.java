/*
 * Turns linear animation progress into a curve that decelerates toward completion.
 */
package com.baidu.image.widget.pulltozoomview;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator3
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    // Ease-out curve: 1 + (t - 1)^5
    float f = input - 1.0F;
    // Example: 0.5 becomes 0.96875, since (-0.5)^5 = -0.03125; the endpoints stay at 0 and 1.
    return f * (f * f * f * f) + 1.0F;
  }
}
