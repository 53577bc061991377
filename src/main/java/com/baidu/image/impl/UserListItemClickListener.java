/*
 * Opens the user profile screen for the tapped row of a user list, handling lists whose adapter is
 * wrapped to hold header views.
 */
package com.baidu.image.impl;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.LikeUserAdapter;
import com.baidu.image.protocol.UserInfoProtocol;

public class UserListItemClickListener implements AdapterView.OnItemClickListener {

	Context context;

	public UserListItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseAdapter adapter;
		//有header的情况下
		if (parent.getAdapter() instanceof HeaderViewListAdapter) { 
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) parent
                            .getAdapter();
            adapter = (BaseAdapter) wrapper.getWrappedAdapter();
            // Headers take the first positions, so subtracting them gives the data index: with 2
            // headers, a tap at 3 becomes item 1.
            position -= wrapper.getHeadersCount();
        }else{
        	// Without headers, the adapter must be a LikeUserAdapter or this cast throws, while
        	// the wrapped case only needs a BaseAdapter.
        	adapter = (LikeUserAdapter)parent.getAdapter();
        }
		
        // Taps on headers (negative index) or on rows past the data, such as footers, are ignored.
        if (0 <= position && position < adapter.getCount()) {
        	UserInfoProtocol userInfo = (UserInfoProtocol) adapter.getItem(position);
        	UserInfoActivity.start(context, userInfo);
        }
	}

}
