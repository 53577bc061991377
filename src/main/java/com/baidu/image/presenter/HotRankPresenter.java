/*
 * Loads today's hot tag ranking and shows it in a grid. loadHotRank starts a
 * TodayHotRankingOperation with this presenter as requester, and the list of maps it returns
 * arrives in onEvent. There, each map's "content" value is bound to a text view through a
 * SimpleAdapter, and the click listener is installed. tagList is then rebuilt, and the click
 * listener reports it with each clicked tag.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.TodayHotRankingOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotRankPresenter extends EventSubscriber<List<Map<String, Object>>> {
	private GridView gridView;
	Context context;
	/**
	 * True when opened from search; the click listener then returns the word to the caller instead
	 * of opening results.
	 */
	boolean fromSearch;
	List<TagModel> tagList = new ArrayList<TagModel>();
    private ViewGroup emptyContainer;

	public HotRankPresenter(Context context, GridView gridView, boolean fromSearch, ViewGroup emptyContainer) {
		this.context = context;
		this.gridView = gridView;
		this.fromSearch = fromSearch;
		this.emptyContainer = emptyContainer;
	}

	public void loadHotRank() {
		TodayHotRankingOperation operation = new TodayHotRankingOperation();
		operation.bindRequester(this);
		operation.execute();
	}

	@Override
	protected void onEvent(List<Map<String, Object>> response) {
		// Responses that arrive without a context or grid are dropped.
		if (context == null || gridView == null) {
			return;
		}
		populateHotRank(response);
	}

	private void populateHotRank(final List<Map<String, Object>> list) {
        if (emptyContainer != null){
            if (list != null && list.size() <= 0) {
                emptyContainer.setVisibility(View.GONE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
		String[] from = { "content" };
		int[] to = { R.id.item_today_hot_ranking_content_text_view };
		SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.item_today_hot_ranking, from, to);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new HotRankItemClickListener(this, list));
		// tagList is cleared before refilling so it mirrors only the latest response.
		tagList.clear();
		for(Map<String, Object> map : list){
			tagList.add(new TagModel(String.valueOf(map.get("content"))));
		}
	}

}
