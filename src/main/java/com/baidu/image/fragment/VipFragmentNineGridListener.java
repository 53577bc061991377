/*
 * Nine-grid item listener that ignores the tapped row and column and opens the VIP page for the
 * fragment's vip info.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.view.NineGridlayout;

class VipFragmentNineGridListener implements NineGridlayout.OnItemClickListener {
	final VipFragment fragment;

	VipFragmentNineGridListener(VipFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onItemClick(View v, int row, int col) {
		fragment.openVip(fragment.vipInfo);
	}

}
