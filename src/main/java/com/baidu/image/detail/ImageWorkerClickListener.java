/*
 * Forwards clicks from views bound by the injector to the worker's onClick;
 * DebouncingOnClickListener drops clicks that repeat too quickly.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageWorkerClickListener extends DebouncingOnClickListener {

    final DetailImagePageWorker$$ViewInjector injector;

    final DetailImagePageWorker worker;

    ImageWorkerClickListener(DetailImagePageWorker$$ViewInjector injector, DetailImagePageWorker worker) {
        this.injector = injector;
        this.worker = worker;
    }

    @Override
    public void doClick(android.view.View view) {
        worker.onClick(view);
    }

}
