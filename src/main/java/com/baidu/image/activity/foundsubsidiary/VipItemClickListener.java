/*
 * Opens the profile of a tapped VipList entry through UserInfoActivity.start, logging the tap
 * first. When the list has header views, positions are resolved through the HeaderViewListAdapter,
 * because those positions include the header rows. Otherwise they are resolved through the
 * activity's own adapter.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.found.VipList;

/**
 * 达人条目的点击事件.
 * 
 */
class VipItemClickListener implements AdapterView.OnItemClickListener {
	VipItemClickListener(VipActivity activity) {
		this.activity = activity;
	}	final VipActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "visitExpert");
		StatisticsManager.getInstance().recordEvent("seconddaren", "personclick");
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			// 带HeaderView的列表的点击
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();

			// 解决HeaderView内容不为可点击区域，防止异常
			if (adapter == null || adapter.getCount() <= position) {
				return;
			}
			VipList protocol = (VipList) adapter.getItem(position);
			// A null entry opens nothing; the position is written to the log file under the
			// VipActivity tag for diagnosis.
			if (protocol == null) {
				Logger.errorToFile("VipActivity", "position" + position);
			} else {
				UserInfoActivity.start(activity, protocol.getUserInfo());
			}
		} else {
			// 达人item的点击
			if (activity.adapter == null || activity.adapter.getCount() <= position) {
				return;
			}
			// Here the position indexes activity.adapter directly, bounded by its count in the
			// check above.
			VipList protocol = (VipList) activity.adapter.getItem(position);
			if (protocol == null) {
				Logger.errorToFile("VipActivity", "position" + position);
			} else {
				UserInfoActivity.start(activity, protocol.getUserInfo());
			}
		}
	}

}
