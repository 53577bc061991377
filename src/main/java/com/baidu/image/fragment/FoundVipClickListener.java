/*
 * Click handler for the found fragment. It records a visit-all event through two statistics
 * channels and then opens the VIP activity from the fragment's host activity.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class FoundVipClickListener implements View.OnClickListener {
	final FoundFragment fragment;

	FoundVipClickListener(FoundFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onClick(View v) {
        StatUtil.onEvent(fragment.getActivity(), NameTagOne.simpleName, "visitAllDaren");
        StatisticsManager.getInstance().recordEvent("discover", "moredarenclick");
    	// The statistics calls come first, so the click is counted even if starting the activity
    	// fails. The intent uses the host activity as its context, so the click must arrive while
    	// the fragment is attached.
    	Intent intent = new Intent(fragment.getActivity(), VipActivity.class);
    	fragment.startActivity(intent);
	}

}
