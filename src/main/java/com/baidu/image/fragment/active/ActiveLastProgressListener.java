/*
 * Reacts to a video upload starting by moving the host ActiveActivity's parallax pager to page
 * index 1. Progress updates are ignored.
 */
package com.baidu.image.fragment.active;

import android.support.v4.app.FragmentActivity;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.view.ActiveParallaxViewPager;
import com.baidu.image.view.VideoUploadProgressView;

class ActiveLastProgressListener implements VideoUploadProgressView.ProgressStateListener {
  final ActiveLastFragment fragment;

  ActiveLastProgressListener(ActiveLastFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onProgressChanged(int progress, int currentSize) {
  }

  /**
   * Acts only when the fragment is in an ActiveActivity. In any other activity, or when
   * getActivity returns null, it does nothing.
   */
  @Override public void onProgressStart() {
    if (fragment.getActivity() instanceof ActiveActivity) {
      FragmentActivity activity = fragment.getActivity();
      if (activity != null && activity instanceof ActiveActivity) {
        ActiveParallaxViewPager viewPagerLayout = ((ActiveActivity) activity).getParallaxViewPager();
        // Skips setCurrentItem when index 1 is already showing, so repeated starts do not select
        // the page again.
        if (viewPagerLayout.getmViewpager() != null
            && viewPagerLayout.getmViewpager().getCurrentItem() != 1) {
          viewPagerLayout.getmViewpager().setCurrentItem(1);
        }
      }
    }
  }
}
