/*
 * Forwards a click bound by MainActivity$$ViewInjector to MainActivity.onClick. ButterKnife's
 * DebouncingOnClickListener drops clicks that arrive before its reset is posted, and calls doClick
 * only for accepted ones.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FoundButtonClickListener extends DebouncingOnClickListener {

    final MainActivity$$ViewInjector injector;

    final MainActivity activity;

    FoundButtonClickListener(MainActivity$$ViewInjector mainActivity_$$viewinjector, MainActivity mainactivity) {
        super();
        injector = mainActivity_$$viewinjector;
        activity = mainactivity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged.
        activity.onClick(view);
    }
}
