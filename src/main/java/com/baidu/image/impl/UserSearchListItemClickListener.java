/*
 * Optionally logs a statistics event, then opens the user profile screen for the tapped row of a
 * HotUserAdapter list, whether or not the adapter is wrapped to hold header views.
 */
package com.baidu.image.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.HotUserAdapter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.UserInfoProtocol;

public class UserSearchListItemClickListener implements AdapterView.OnItemClickListener {

	Context context;
	/**
	 * Together with the label, this sets the statistics event; no event is sent unless both are
	 * non-empty, so leaving either unset disables logging.
	 */
	private String eventCategory;
	private String eventLabel;
	
	public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }
    
	public UserSearchListItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The event is logged before the bounds check, so taps on headers or footers are counted
        // too.
        if(!TextUtils.isEmpty(eventCategory) && !TextUtils.isEmpty(eventLabel)){
            StatUtil.onEvent(context, eventCategory, eventLabel);
        }
	    HotUserAdapter adapter;
		//有header的情况下
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) parent
                            .getAdapter();
            // Both branches cast to HotUserAdapter, so any other adapter type throws here.
            adapter = (HotUserAdapter) wrapper.getWrappedAdapter();
            // Header rows come first: with one header, a tap at position 1 becomes item 0.
            position -= wrapper.getHeadersCount();
        }else{
        	adapter = (HotUserAdapter)parent.getAdapter();
        }
		
        // Only positions inside the adapter's data open a profile; header and footer taps stop
        // here.
        if (0 <= position && position < adapter.getCount()) {
        	UserInfoProtocol userInfo = adapter.getItem(position);
        	UserInfoActivity.start(context, userInfo);
        }
	}

}
