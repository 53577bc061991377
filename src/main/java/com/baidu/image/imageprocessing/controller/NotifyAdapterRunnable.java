/*
 * Redraws the whole filter strip by calling notifyDataSetChanged on the adapter of the controller
 * held by the posting FilterRefreshOperation.
 */
package com.baidu.image.imageprocessing.controller;

class NotifyAdapterRunnable implements Runnable {
    final FilterRefreshOperation operation;

    NotifyAdapterRunnable(FilterRefreshOperation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {
        operation.controller.adapter.notifyDataSetChanged();
    }
}
