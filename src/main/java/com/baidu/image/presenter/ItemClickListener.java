/*
 * Handles taps on friend suggestion rows: maps the list position to an adapter position, records
 * visit statistics by the presenter's type and the row's source id, then opens that user's
 * profile.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.FriendItem;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserSourceProtocol;

/**
 * item点击事件监听
 */

class ItemClickListener implements AdapterView.OnItemClickListener {
	final FriendRecommendPresenter presenter;

	ItemClickListener(FriendRecommendPresenter friendRecommendPresenter) {
		this.presenter = friendRecommendPresenter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		BaseListAdapter<FriendItem> adapter = null;
		// With header views the raw position counts them; one header turns a tap at position 3
		// into adapter item 2.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter wa = (HeaderViewListAdapter) parent.getAdapter();
			adapter = (BaseListAdapter<FriendItem>) wa.getWrappedAdapter();
			position = position - wa.getHeadersCount();
		} else {
			adapter = (BaseListAdapter<FriendItem>) parent.getAdapter();
		}


		// Taps on headers (negative position) or past the last item are ignored.
		if (position >= 0 && position < adapter.getCount()) {
			// The row's friend is read from the presenter's adapter at the adjusted position.
			FriendProtocol item = presenter.adapter.getItem(position).getFriend();

			UserSourceProtocol userSource = item.getUserSource();
			if(userSource != null){
				int sourceId = userSource.getSourceId();
				// Type 1 logs source 1 or 3 as a contact visit, type 2 logs source 2 or 3 as a
				// weibo visit, each with a distinct event name.
				if(presenter.type == 1){
					if(sourceId == 1){
						StatUtil.onEvent(presenter.listView.getContext(), NameTagTwo.simpleName, "visitContactRecommend1");
						StatisticsManager.getInstance().recordEventAtPosition("addressbook", "personclick", "commonrecom");
					} else if(sourceId == 3){
						StatUtil.onEvent(presenter.listView.getContext(), NameTagTwo.simpleName, "visitContactRecommend2");
						StatisticsManager.getInstance().recordEventAtPosition("addressbook", "personclick", "commonrecom");
					}
				}else if(presenter.type == 2){
					if(sourceId == 2){
						StatUtil.onEvent(presenter.listView.getContext(), NameTagTwo.simpleName, "visitWeiboRecommend1");
						StatisticsManager.getInstance().recordEventAtPosition("weibofriend", "personclick", "commonrecom");
					} else if(sourceId == 3){
						StatUtil.onEvent(presenter.listView.getContext(), NameTagTwo.simpleName, "visitWeiboRecommend2");
						StatisticsManager.getInstance().recordEventAtPosition("weibofriend", "personclick", "commonrecom");
					}
				}
			}

			// The profile opens for every in-range tap, whether or not statistics were logged.
			UserInfoActivity.start(presenter.listView.getContext(), item.getUserInfo());
		}
	}
}
