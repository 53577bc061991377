/*
 * Click handler for the VIP fragment's follow control that records follow statistics in both
 * channels.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

class VipFollowClickListener implements View.OnClickListener {
	final VipFragment fragment;

	VipFollowClickListener(VipFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onClick(View v) {
        // Forbidden users and users without profile info are not counted.
        if (!BaiduImageApplication.getInstance().getUserManager().isForbidden() && BaiduImageApplication.getInstance().getUserManager().getUserInfoProtocol() != null) {
            StatUtil.onEvent(fragment.getActivity(), NameTagOne.simpleName, "followDaren");
            StatisticsManager.getInstance().recordEvent("discover", "focusclick");
        }
	}

}
