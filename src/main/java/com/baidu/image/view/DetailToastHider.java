/*
 * Runnable posted by the toast observer that hides that observer's toast view once its delay
 * elapses.
 */
package com.baidu.image.view;

import android.view.View;

/**
 * 隐藏提示信息
 */
class DetailToastHider implements Runnable{

    final DetailToastObserver observer;

    DetailToastHider(DetailToastObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.toastView.setVisibility(View.GONE);
    }
}
