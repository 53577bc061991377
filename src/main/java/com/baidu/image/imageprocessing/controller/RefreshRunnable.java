/*
 * Posted by DisturbOperation after it regenerates thumbnails; redraws the whole filter list
 * through the footer controller's adapter.
 */
package com.baidu.image.imageprocessing.controller;

class RefreshRunnable implements Runnable {
	final DisturbOperation operation;

    RefreshRunnable(DisturbOperation operation) {
		this.operation = operation;
	}

	@Override
    public void run() {
		operation.controller.adapter.notifyDataSetChanged();
    }
}
