/*
 * Handles the ShareResult that a share reports. Code 0 schedules ShareSuccessToastRunnable and
 * logs the detail page's share-success event; codes -2 and -3, and all other codes, do nothing.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.ShareResult;
import com.baidu.image.utils.BackgroundTaskUtils;

public class SocialShareResultPresenter extends EventReceiver {
	
	private Context context;

	public SocialShareResultPresenter(Context context) {
		this.context = context;
	}

	@Override
	protected void onReceiveEvent(Object object) {
		ShareResult result = (ShareResult) object;
		handleResult(result);
	}
	
	protected void handleResult(ShareResult result) {
		// A null result throws here, because getCode is called without a check.
		if (result.getCode() == 0) {
			// On success, ShareSuccessToastRunnable runs after 1000 ms and the share-success event is
			// tracked.
			BackgroundTaskUtils.postDelayed(new ShareSuccessToastRunnable(this), 1000);
			ImageStatisticsManager.getInstance().reportPageEventSimple("detail", "sharesuccess");
		} else if (result.getCode() == -2) {
			
		} else if (result.getCode() == -3) {
			
		}
	}
}
