/*
 * Opens the profile of the friend whose row was tapped in the discover-friends list, after
 * recording two statistics events.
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

class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoverFriendsPresenter presenter;

    FriendItemClickListener(DiscoverFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> viewGroup, View view, int position, long id) {
        final BaseListAdapter adapter;
        // With header views present, getAdapter returns a wrapper, so the position is shifted back
        // by the header count, e.g. one header and a tap at position 3 gives item 2.
        if (viewGroup.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) viewGroup.getAdapter();
            adapter = (BaseListAdapter)headerViewListAdapter.getWrappedAdapter();
            position = position - headerViewListAdapter.getHeadersCount();
        } else {
            adapter = (BaseListAdapter) viewGroup.getAdapter();
        }

        // Taps on headers, on footers or beyond the data are ignored.
        if (position < 0 || position>= adapter.getCount()) {
            return;
        }

        StatUtil.onEvent(presenter.listView.getContext(), NameTagTwo.simpleName, "visitExploreRecommend");
        StatisticsManager.getInstance().recordEvent("findfriend", "personclick");

        // The item is read from the presenter's adapter at the already adjusted position.
        FriendItem item = presenter.adapter.getItem(position);

        UserInfoActivity.start(presenter.listView.getContext(), item.getFriend().getUserInfo());
    }
}
