/*
 * Runs MainActivity's startup work in a fixed order within one call, beginning with account info
 * and login state and ending with service binding, cache clearing and the startup report.
 */
package com.baidu.image.activity;

class MainRefreshRunnable implements Runnable{
	
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initAccountInfo();
		activity.updateLoginState(false);
		activity.initPushService();
		activity.checkUpdate();
		activity.initLocation();
		activity.loadConfig();
		activity.loadSubscribeTags();
		activity.initShare();
		activity.registerReceivers();
		activity.bindMainService();
		activity.clearCache();
		activity.reportStartup();
	}

}
