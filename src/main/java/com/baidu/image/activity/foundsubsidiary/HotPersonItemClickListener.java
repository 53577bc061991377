/*
 * Opens the user profile of a tapped hot person entry. The adapter is cast to
 * HeaderViewListAdapter without a check, so the list must carry header or footer views. The item
 * at the tapped position is a HotPersonalProtocol, whose user info is handed to
 * UserInfoActivity.start.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.HotPersonalProtocol;

/**
 * 热点人物itemClick事件.
 * 
 */
class HotPersonItemClickListener implements AdapterView.OnItemClickListener {
	HotPersonItemClickListener(HotPersonActivity activity) {
		this.activity = activity;
	}	final HotPersonActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "visitTopPeople");
		StatisticsManager.getInstance().recordEvent("toppeople", "personclick");
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();

		// Positions at or beyond getCount are ignored; header and footer rows lie within it.
		if (adapter == null || adapter.getCount() <= position) {
			return;
		}
		// getItem on the wrapper maps the position past the header rows to the underlying
		// HotPersonalProtocol.
		HotPersonalProtocol protocol = (HotPersonalProtocol) adapter.getItem(position);
		// The empty footer row yields no data.
		if (protocol != null) {
			UserInfoActivity.start(activity, protocol.getUserInfo());
		}
	}

}
