/*
 * Fetches name suggestions for the user search box and lists them. requestSug sends a SugRequest
 * of type "name" for each new non-empty query. onEvent turns the returned TagProtocol entries into
 * their words and replaces the list contents. When the response has no data, onEvent empties the
 * list.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.FilterableAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.UserSugOperation;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.sug.SugRequest;
import com.baidu.image.protocol.sug.SugResponse;
import com.baidu.image.view.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SugPresenter extends EventSubscriber<SugResponse> {
	private List<String> suggestions;
	SearchTitleBar titleBar;
	private FilterableAdapter<String> adapter;
	private String lastQuery;

	public SugPresenter(Context context, SearchTitleBar title, ListView listView) {
		suggestions = new ArrayList<String>();
		this.titleBar = title;
		// The same context serves as the adapter's context and as the activity context that row
		// listeners cast to SearchActivity.
		adapter = new SugAdapter(this, context, suggestions, R.layout.item_sug, 1, context);
		listView.setAdapter(adapter);
	}

	public void requestSug(final String query) {
		// A repeat of the previous query is not re-sent, and lastQuery only changes when a request
		// actually starts.
		if (TextUtils.isEmpty(query) || query.equals(lastQuery)) {
			return;
		}
		this.lastQuery = query;
		SugRequest request = new SugRequest();
		request.setType("name");
		request.setWord(query);
		UserSugOperation sugOperation = new UserSugOperation(request);
		sugOperation.bindRequester(this);
		sugOperation.execute();
	}

	private void showSuggestions(List<String> result) {
	    adapter.clear();
		adapter.addAll(result);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onEvent(SugResponse result) {
		if (result.getData() == null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		} else {
			List<TagProtocol> tagList = result.getData().getSugList();
			List<String> sug = new ArrayList<String>();
			for (TagProtocol protocol : tagList) {
				sug.add(protocol.getWord());
			}
			// With no title bar, the fetched words are discarded and the list keeps its old
			// contents.
			if (titleBar != null) {
				showSuggestions(sug);
			}
		}
	}
}
