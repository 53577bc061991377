/*
 * Debounced click listener for the video page worker, holding the injector and worker it was built
 * with.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailVideoPageClickListenerTwo extends DebouncingOnClickListener {
    final DetailVideoPageWorker$$ViewInjector injector;
    final DetailVideoPageWorker worker;

    DetailVideoPageClickListenerTwo(DetailVideoPageWorker$$ViewInjector injector, DetailVideoPageWorker worker) {
        this.injector = injector;
        this.worker = worker;
    }

    /**
     * Passes the tapped view to the worker's onClick; the base class filters rapid repeat clicks
     * before this runs.
     */
    @Override public void doClick(View view) {
      worker.onClick(view);
    }
  }
