/*
 * Click handler attached to the splash background when the active config has a usable jump target.
 * It stores that target in the activity's intent, marks the app guide shown and login as skipped,
 * then hides the splash through the controller and reports a "pageclick" startup event.
 */
package com.baidu.image.nav;

import android.view.View;

import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.protocol.PushMessageModel;

class SplashClickListener implements View.OnClickListener {
	final SplashController splash;
	final PushMessageModel jumpModel;

	SplashClickListener(SplashController splash, PushMessageModel jumpModel) {
		this.splash = splash;
		this.jumpModel = jumpModel;
	}

	@Override
	public void onClick(View v) {
		PerfTracer.begin();
		splash.launchSplashIntent(jumpModel);
		AppPrefs.markAppGuideShown();
		AppPrefs.setLoginSkip(true);
		splash.skipSplash();
		ImageStatisticsManager.getInstance().reportPageEventSimple("startup", "pageclick");
		PerfTracer.end();
	}
}
