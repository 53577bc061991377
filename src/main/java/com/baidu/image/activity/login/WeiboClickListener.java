/*
 * Click listener for the Weibo login view. After debouncing, it passes the click on to
 * LoginActivity.onClick, which chooses the action from the clicked view.
 */
package com.baidu.image.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiboClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewInjector injector;
    final LoginActivity activity;

    WeiboClickListener(LoginActivity$$ViewInjector loginActivity$$ViewInjector, LoginActivity target) {
        this.injector = loginActivity$$ViewInjector;
        this.activity = target;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
