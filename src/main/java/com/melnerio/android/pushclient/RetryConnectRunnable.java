/*
 * Asks the service's push handler to reconnect and uses the service's busy flag to skip the run
 * while another reconnect is in progress.
 */
package com.melnerio.android.pushclient;

class RetryConnectRunnable implements Runnable {
	final HcePushService service;

	RetryConnectRunnable(final HcePushService service) {
		this.service = service;
	}

	@Override
	@SuppressWarnings("all")
	public void run() {
			if (!this.service.busy) {
				this.service.busy = true;

				this.service.getPushHandler().reconnect();

				this.service.busy = false;
			}
	}
}
