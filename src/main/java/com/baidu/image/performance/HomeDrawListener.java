package com.baidu.image.performance;

import com.baidu.image.framework.perf.trace.TraceLog;
import com.baidu.image.framework.perf.trace.startup.StartupStats;

final class HomeDrawListener implements FirstShownHost.OnFirstShownListener {
	@Override
	public void onFirstShown() {
		// Fires once per root layout, on its first dispatchDraw.
		StartupStats.markHomeDrawn();
		StartupStats.onHomeShown();
		TraceLog.log("MainActivity draw home");
	}
}
