/*
 * Click handler that opens the VIP page for the fragment's vip info, read at the time of the
 * click.
 */
package com.baidu.image.fragment;

import android.view.View;

class VipFragmentClickListener implements View.OnClickListener {
	final VipFragment fragment;

	VipFragmentClickListener(VipFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openVip(fragment.vipInfo);
	}

}
