/*
 * Debounced click listener for the QQ login view. Every click that passes the debounce is handed
 * to LoginActivity.onClick with the clicked view.
 */
package com.baidu.image.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QqClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewInjector injector;
    final LoginActivity activity;

    QqClickListener(LoginActivity$$ViewInjector injector, LoginActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
