/*
 * Opens a user's profile when a row of a gift contribution list is clicked. The list position is
 * first mapped to an item of the adapter.
 */
package com.baidu.image.activity.giftcontributionlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.GiftContributionListItem;

/**
 *
 * @description 点击事件 listener
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final BaseGiftContributionListActivity activity;

    GiftItemClickListener(BaseGiftContributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseAdapter adapter;
        // Header rows shift positions, so they are subtracted. For example, with 2 headers, list
        // position 3 becomes adapter item 1.
        if (parent.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter mHeaderListAdapter = (HeaderViewListAdapter) parent
                    .getAdapter();
            adapter = (BaseAdapter) mHeaderListAdapter.getWrappedAdapter();
            position = position - mHeaderListAdapter.getHeadersCount();
        } else {
            adapter = (BaseAdapter) parent.getAdapter();
        }

        // Clicks on header rows (negative position) or on rows past the last item, such as
        // footers, are ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        Object object = adapter.getItem(position);
        // Items of any other type, and null items, are ignored.
        if (!(object instanceof GiftContributionListItem)) {
            return;
        }
        GiftContributionListItem mItem = (GiftContributionListItem) object;

        // Rows with no user info do nothing.
        if (mItem == null || mItem.getUserInfo() == null) {
            return;
        }
        UserInfoActivity.start(activity, mItem.getUserInfo());
    }
}
