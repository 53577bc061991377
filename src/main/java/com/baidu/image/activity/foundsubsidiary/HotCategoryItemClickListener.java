/*
 * Turns a tap on the hot category list into a tag search. The tapped row's CategoryProtocol
 * supplies a tag name, which is wrapped in a one-element TagModel list and passed to
 * SearchResultActivity under the extraSearchTag extra. When the list has header views, the
 * ListView returns a HeaderViewListAdapter whose positions include the header rows, so the item is
 * read from that wrapper; otherwise the activity's own adapter is used.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.CategoryProtocol;

import java.util.ArrayList;

/**
 * 分类item点击事件.
 * 
 */
class HotCategoryItemClickListener implements AdapterView.OnItemClickListener {
	HotCategoryItemClickListener(HotCategoryActivity activity) {
		this.activity = activity;
	}	final HotCategoryActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatUtil.onEvent(activity, NameTagFive.simpleName, "visitSort");
		StatisticsManager.getInstance().recordEvent("hotcolum", "searchclick");
		// A HeaderViewListAdapter means the position also counts header rows, so it must be
		// resolved through that wrapper and not through activity.adapter.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			// 热门分类的HeaderView的点击
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();

			if (adapter == null || adapter.getCount() <= position) {
				return;
			}
			CategoryProtocol protocol = (CategoryProtocol) adapter.getItem(position);
			// A null item, such as a header row with no data, starts no search.
			if (protocol != null) {
				TagModel model = new TagModel(protocol.getTagName());
				Intent intent = new Intent(activity, SearchResultActivity.class);
				ArrayList<TagModel> tags = new ArrayList<TagModel>();
				tags.add(model);
				intent.putParcelableArrayListExtra("extraSearchTag", tags);
				activity.startActivity(intent);
			}
		} else {
			// 热门分类item的点击
			if (activity.adapter == null || activity.adapter.getCount() <= position) {
				return;
			}
			CategoryProtocol protocol = (CategoryProtocol) activity.adapter.getItem(position);
			TagModel model = new TagModel(protocol.getTagName());
			Intent intent = new Intent(activity, SearchResultActivity.class);
			ArrayList<TagModel> tags = new ArrayList<TagModel>();
			tags.add(model);
			intent.putParcelableArrayListExtra("extraSearchTag", tags);
			activity.startActivity(intent);
		}
	}

}
