/*
 * On first show of the home layout, which SpeedCache.setupMainLayout installs, marks home drawn
 * and shown in StartupTrace and logs the draw.
 */
package com.baidu.image.performance;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics.StartupTrace;

final class HomeDrawListener implements FirstShownHost.OnFirstShownListener {
	@Override
	public void onFirstShown() {
		StartupTrace.markHomeDrawn();
		StartupTrace.onHomeShown();
		PerfTracer.log("MainActivity draw home");
	}
}
