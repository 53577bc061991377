/*
 * Runs a search for a tapped suggestion. It records statistics and an analytics search report and
 * copies the word into the title bar if there is one. It then starts SearchResultActivity with a
 * one-tag list under "extraSearchTag" and finishes the current screen.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.stat.SearchClickTag;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;

class SuggestTextClickListener implements View.OnClickListener {
	final SearchSuggestAdapter adapter;
	final TextView textView;
	
	SuggestTextClickListener(SearchSuggestAdapter paramSearchSuggestAdapter, TextView paramTextView) {
		adapter = paramSearchSuggestAdapter;
		textView = paramTextView;
	}
	
	@Override
	public void onClick(View view) {

		StatUtil.onEvent(adapter.activityContext, SearchClickTag.simpleName,
				"sug");

		AnalyticsLogger.reportSearch(String.valueOf(textView
				.getText()));

		if (adapter.presenter.titleBar != null) {

			adapter.presenter.titleBar.setText(textView.getText()
					.toString());
		}

		TagModel tagModel = new TagModel();
		tagModel.setWord(String.valueOf(textView.getText()));
		Intent intent = new Intent(adapter.activityContext,
				SearchResultActivity.class);
		// The results screen takes a list of tags; this list holds exactly one.
		ArrayList<TagModel> temp = new ArrayList<TagModel>();
		temp.add(tagModel);
		intent.putParcelableArrayListExtra("extraSearchTag",
				temp);
		// activityContext must be an Activity, since it is cast and finished right after the
		// results screen starts; any other Context type throws ClassCastException.
		adapter.activityContext.startActivity(intent);
		((Activity) adapter.activityContext).finish();

	}
}
