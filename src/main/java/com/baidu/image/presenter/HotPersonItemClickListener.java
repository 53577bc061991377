/*
 * Click handler for the hot-person header that opens UserInfoActivity, through the presenter's
 * context, for the user captured at construction.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;

class HotPersonItemClickListener implements View.OnClickListener {
	final HotPersonPresenter presenter;
	final UserInfoProtocol userInfo;

	HotPersonItemClickListener(HotPersonPresenter paramHotPersonPresenter,
			UserInfoProtocol paramUserInfoProtocol) {
		presenter = paramHotPersonPresenter;
		userInfo = paramUserInfoProtocol;
	}

	@Override
	public void onClick(View view) {
		UserInfoActivity.start(presenter.context, userInfo);
	}
}
