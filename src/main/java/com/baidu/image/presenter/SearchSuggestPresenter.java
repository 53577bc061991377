/*
 * Fetches search suggestions as the user types and shows them in a list. search skips empty input
 * and a repeat of the previous keyword, then runs a SugSearchImageOperation bound to this
 * presenter. onEvent replaces the adapter's contents with the returned strings while a title bar
 * is present.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.FilterableAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.SugSearchImageOperation;
import com.baidu.image.view.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestPresenter extends EventSubscriber<List<String>> {

	private Context context;

	private int itemHeight;

	private String lastKeyword;

	/**
	 * Backing list handed to the adapter at construction.
	 */
	private List<String> suggestions = new ArrayList<String>();

	private FilterableAdapter adapter;

	/**
	 * Package-visible for the suggestion click listeners; when it is null, results are not shown.
	 */
	SearchTitleBar titleBar;

	public SearchSuggestPresenter(Context context, SearchTitleBar titleBar, ListView mListView) {
		// 初始参数
		this.context = context;
		this.titleBar = titleBar;
		itemHeight = (int) context
				.getResources().getDimension(R.dimen.item_sug_adpter_layout_height);

		adapter = new SearchSuggestAdapter(this, context, suggestions,
				R.layout.item_sug, 1, context);

		mListView.setAdapter(adapter);
	}

	public void search(String keyword) {
		// lastKeyword is updated before the request, so entering the same text twice sends one
		// request even if no response arrives.
		if (TextUtils.isEmpty(keyword) || keyword.equals(lastKeyword)) {
			return;
		}

		lastKeyword = keyword;

		// 查询建议词
		SugSearchImageOperation query = new SugSearchImageOperation(keyword);
		query.bindRequester(this);
		query.execute();
	}

	private void updateSuggestions(List<String> items) {
		adapter.clear();
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onEvent(List<String> resultList) {
		if (titleBar != null) {
			updateSuggestions(resultList);
		}

	}

}
