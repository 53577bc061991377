/*
 * Debounced click listener for the skip view. Every accepted click goes to LoginActivity.onClick
 * along with the clicked view.
 */
package com.baidu.image.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewInjector injector;
    final LoginActivity activity;

    SkipClickListener(LoginActivity$$ViewInjector injector, LoginActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
