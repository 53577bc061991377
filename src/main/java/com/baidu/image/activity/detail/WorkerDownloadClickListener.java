/*
 * Sends clicks on the download view bound by DetailImagePageWorker$$ViewInjector to the image page
 * worker's onClick, after ButterKnife's debounce filter.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WorkerDownloadClickListener extends DebouncingOnClickListener {
  final DetailImagePageWorker$$ViewInjector injector;
  final DetailImagePageWorker worker;

  WorkerDownloadClickListener(DetailImagePageWorker$$ViewInjector injector, DetailImagePageWorker worker) {
    this.injector = injector;
    this.worker = worker;
  }

  @Override public void doClick(
    View view
  ) {
    worker.onClick(view);
  }
}
