/*
 * Handles taps in the subscription list. When the list's adapter is a HeaderViewListAdapter and
 * the position is in range, it logs whether the tap fell in the user's own groups or in all
 * groups, then opens SearchResultActivity for the tapped SubscribeTagProtocol. Stats are logged
 * only when the wrapped adapter is a SubscribeAdapter, but the jump still happens for any wrapped
 * adapter.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.baidu.image.adapter.SubscribeAdapter;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.SubscribeTagProtocol;

import java.util.ArrayList;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener{
	
	final SubscribeActivity activity;
	
	SubscribeItemClickListener(SubscribeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SubscribeAdapter subscribeAdapter = null;
  
        // Any other adapter type, or no adapter, makes the tap do nothing.
        if (null != parent.getAdapter() && parent.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) parent.getAdapter();
            // The wrapper's count includes header and footer rows, so this range check uses the
            // same positions the click reports.
            if (null != headerListAdapter && headerListAdapter.getCount() > position) {
                ListAdapter listAdapter = headerListAdapter.getWrappedAdapter();
                if (listAdapter instanceof SubscribeAdapter) {
                    subscribeAdapter = (SubscribeAdapter) listAdapter;
                    // Example: with 3 own tags, positions 0 to 3 log myGroupVisit and position 4
                    // or higher logs allGroupVisit.
                    if (position <= subscribeAdapter.getTags().size()) {
                    	StatUtil.onEvent(activity, NameTagTwo.simpleName,
                				"myGroupVisit"); 
                        StatisticsManager.getInstance().recordEventAtPosition(
                                "subscribe", "columclick",
                                "mysbuscribe");
                    } else {
                    	StatUtil.onEvent(activity, NameTagTwo.simpleName,
                				"allGroupVisit"); 
                        StatisticsManager.getInstance().recordEventAtPosition(
                                "subscribe", "columclick",
                                "allsubcribe");
                    }
                }
                // 在统计之后继续跳转
                Object tmpTag = headerListAdapter.getItem(position);
                SubscribeTagProtocol tag = null;
                // Rows whose item is not a SubscribeTagProtocol are logged but open nothing.
                if (null != tmpTag && tmpTag instanceof SubscribeTagProtocol) {
                    tag = (SubscribeTagProtocol) tmpTag;
                }
                if (null != tag) {
                    TagModel item = new TagModel(tag.getTagName());
                    // 跳转至搜索结果界面
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    // The search screen receives a one-item list under extraSearchTag, built from
                    // the tag name alone.
                    final ArrayList<TagModel> tb = new ArrayList<TagModel>();
                    tb.add(item);
                    intent.putParcelableArrayListExtra("extraSearchTag", tb);
                    activity.startActivity(intent);
                }
            }
        }
	}

}
