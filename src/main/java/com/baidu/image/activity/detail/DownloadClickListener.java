/*
 * Sends clicks on the activity's download view to ImageDetailActivity.onClick after ButterKnife's
 * debounce filter; ImageDetailActivity$$ViewInjector attaches it in inject.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadClickListener extends DebouncingOnClickListener {
  final ImageDetailActivity$$ViewInjector injector;
  final ImageDetailActivity activity;

  DownloadClickListener(ImageDetailActivity$$ViewInjector injector, ImageDetailActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(
    View view
  ) {
    activity.onClick(view);
  }
}
