/*
 * Sends debounced clicks on views bound by the injector to the worker's onClick, passing along the
 * clicked view.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InjectorClickListener extends DebouncingOnClickListener {
  final DetailImagePageWorker$$ViewInjector injector;
  final DetailImagePageWorker worker;

  InjectorClickListener(DetailImagePageWorker$$ViewInjector injector, DetailImagePageWorker worker) {
    this.injector = injector;
    this.worker = worker;
  }

  /**
   * The debouncing base class calls this in place of onClick.
   */
  @Override public void doClick(View view) {
    worker.onClick(view);
  }
}
