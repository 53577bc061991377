package com.baidu.image.nav;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the splash: a tick tells the listener the splash is up, a hide closes
 * the splash (unless auto-dismiss is off) and tells the listener its time is over.
 */
class SplashHandler extends Handler {

	private static final int MSG_TICK = 1;
	private static final int MSG_HIDE = 2;

	final SplashController splash;

	SplashHandler(SplashController splash) {
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_TICK:
				if (splash.listener != null) {
					splash.listener.onSplashShown();
				}
				break;
			case MSG_HIDE:
				// A second hide, queued by a skip after the auto-hide, finds the splash gone.
				if (splash.isSplashVisible()) {
					if (splash.autoDismiss) {
						splash.hideSplash();
					}
					if (splash.listener != null) {
						splash.listener.onSplashSkipped();
					}
				}
				break;
			default:
				break;
		}
	}
}
