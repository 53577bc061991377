/*
 * Drives a parallax effect on the zoom view's header. On each scroll change, when zoom and
 * parallax are both on, it shifts the header's content by a fraction of how far the header has
 * been scrolled away.
 */
package com.baidu.image.widget.pulltozoomview;

import android.util.Log;
import android.widget.ScrollView;

class PullToZoomScrollListener
  implements PullToZoomScrollViewEx.OnScrollChangedListener
{
  final PullToZoomScrollViewEx zoomView;

  PullToZoomScrollListener(PullToZoomScrollViewEx zoomView)
  {
    this.zoomView = zoomView;
  }
  
  @Override
  public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
  {
    if ((this.zoomView.isZoomEnabled()) && (this.zoomView.isParallax()))
    {
      Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> getScrollY() = " + ((ScrollView)this.zoomView.rootView).getScrollY());
      // offset is how far the header's bottom sits short of its full height, and adding scrollY
      // gives f, the distance the header has moved out of view.
      int offset = this.zoomView.headerHeight - this.zoomView.headerContainer.getBottom();
      float f = ((ScrollView)this.zoomView.rootView).getScrollY() + offset;
      Log.d(PullToZoomScrollViewEx.TAG, "onScrollChanged --> f = " + f);
      // Parallax applies only while f lies inside the header's height; for example, f = 100 shifts
      // the content by -65. Outside that range the header is reset, but only when it is actually
      // scrolled, so no redundant scrollTo calls happen.
      if ((f > 0.0F) && (f < this.zoomView.headerHeight)) {
        // Parallax: the header moves at a fraction of the scroll distance
        this.zoomView.headerContainer.scrollTo(0, -(int)(f * 0.65D));
      } else if (this.zoomView.headerContainer.getScrollY() != 0) {
        this.zoomView.headerContainer.scrollTo(0, 0);
      }
    }
  }
}
