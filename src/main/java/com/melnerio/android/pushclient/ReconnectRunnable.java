/*
 * Runs one push cycle on the service and uses its pingPaused flag to skip the run while another
 * cycle is in progress.
 */
package com.melnerio.android.pushclient;

class ReconnectRunnable implements Runnable {
	final HcePushService service;

	ReconnectRunnable(final HcePushService service) {
		this.service = service;
	}

	@Override
	@SuppressWarnings("all")
	public void run() {
			if (!this.service.pingPaused) {
				this.service.pingPaused = true;

				this.service.runPushCycle();

				this.service.pingPaused = false;
			}
	}
}
