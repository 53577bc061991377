/*
 * Debounced click handler bound to an ImageDetailActivity view. Accepted clicks go unchanged to
 * the activity's onClick, and DebouncingOnClickListener filters out quick repeat taps first.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageDetailClickListener4 extends DebouncingOnClickListener {
    final ImageDetailActivity$$ViewInjector injector;
    final ImageDetailActivity activity;
    ImageDetailClickListener4(ImageDetailActivity$$ViewInjector injector, ImageDetailActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
