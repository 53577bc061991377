/*
 * Fills a suggestion into the search bar without running the search: logs a suggestion statistic,
 * copies the row's text into the title bar and moves the cursor to its end.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stat.event.SearchEntryStat;

final class SuggestionFillClickListener implements View.OnClickListener {
	final TextView textView;
	final SuggestionAdapter adapter;

	SuggestionFillClickListener(SuggestionAdapter suggestionAdapter,
			TextView textView2) {
		adapter = suggestionAdapter;
		textView = textView2;
	}

	@Override
	public void onClick(View view) {
		StatUtil.onEvent(adapter.hostContext, SearchEntryStat.tag, "sug");
		// Without a title bar only the statistic is recorded.
		if (adapter.presenter.titleBar != null) {
			adapter.presenter.titleBar.setText(textView
					.getText().toString());
			// The cursor goes after the last character, e.g. filling "cat" sets the selection to
			// 3.
			adapter.presenter.titleBar
					.getSearchEditor()
					.setSelection(
							adapter.presenter.titleBar
									.getText().length());
		}
	}
}
