/*
 * Handles the fill-in button beside a suggestion. It records a statistics event, then, when a
 * title bar exists, puts the suggestion into it and moves the cursor to the end, so the user can
 * keep editing without a search starting.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.config.stat.SearchClickTag;
import com.baidu.image.framework.utils.StatUtil;

class SuggestButtonClickListener implements View.OnClickListener {
	final SearchSuggestAdapter adapter;
	final TextView textView;
	
	SuggestButtonClickListener(SearchSuggestAdapter paramSearchSuggestAdapter, TextView paramTextView) {
		adapter = paramSearchSuggestAdapter;
		textView = paramTextView;
	}
	
	@Override
	public void onClick(View view) {
		StatUtil.onEvent(adapter.activityContext, SearchClickTag.simpleName,
				"sug");

		if (adapter.presenter.titleBar != null) {

			adapter.presenter.titleBar.setText(textView.getText()
					.toString());

			adapter.presenter.titleBar.getSearchEditor().setSelection(
					adapter.presenter.titleBar.getText().length());
		}

	}
}
