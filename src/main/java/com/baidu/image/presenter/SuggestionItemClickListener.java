/*
 * Runs a search from a tapped suggestion. It logs the statistic and the search query, mirrors the
 * text into the search bar when present, and starts the search result screen with the text as a
 * single tag. It then finishes the host context, which must be an Activity.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchEntryStat;

import java.util.ArrayList;

final class SuggestionItemClickListener implements View.OnClickListener {
	final TextView textView;
	final SuggestionAdapter adapter;

	SuggestionItemClickListener(SuggestionAdapter suggestionAdapter,
			TextView textView2) {
		adapter = suggestionAdapter;
		textView = textView2;
	}

	@Override
	public void onClick(View view) {
		StatUtil.onEvent(adapter.hostContext, SearchEntryStat.tag, "sug");
		AnalyticsLogger.reportSearch(String
				.valueOf(textView.getText()));
		// The title bar is optional; the search still runs when it is absent.
		if (adapter.presenter.titleBar != null) {
			adapter.presenter.titleBar.setText(textView.getText().toString());
		}
		TagModel word = new TagModel();
		// String.valueOf turns the CharSequence into the tag word, the same text that was reported
		// above.
		word.setWord(String.valueOf(textView.getText()));
		Intent searchIntent = new Intent(adapter.hostContext,
				SearchResultActivity.class);
		ArrayList<TagModel> tagList = new ArrayList<TagModel>();
		tagList.add(word);
		searchIntent.putParcelableArrayListExtra("extraSearchTag", tagList);
		adapter.hostContext.startActivity(searchIntent);
		((Activity) adapter.hostContext).finish();
	}
}
