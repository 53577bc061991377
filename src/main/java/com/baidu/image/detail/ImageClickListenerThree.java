/*
 * Debounced click listener that sends clicks to the image detail activity.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageClickListenerThree extends DebouncingOnClickListener {
    final ImageDetailActivity$$ViewInjector injector;
    final ImageDetailActivity activity;

    ImageClickListenerThree(ImageDetailActivity$$ViewInjector injector, ImageDetailActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    /**
     * Forwards the tapped view to the activity's onClick; the debouncing base class filters rapid
     * repeats before this runs.
     */
    @Override public void doClick(View view) {
      activity.onClick(view);
    }
  }
