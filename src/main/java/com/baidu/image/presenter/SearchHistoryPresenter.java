/*
 * Shows the user's search history tags and clears them on request. The constructor installs
 * listeners on the tag container and the clear button. loadSearchHistory starts a
 * UserSearchHistoryTagOperation, whose tag list arrives in onEvent. onEvent redraws the container
 * and keeps the list for the tag click listener. showClearHistoryDialog asks for confirmation
 * before any clearing.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.UserSearchHistoryTagOperation;
import com.baidu.image.view.SearchTitleBar;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.widget.BIConfirmDialog;

import java.util.List;

public class SearchHistoryPresenter extends EventSubscriber<List<TagModel>> {
	private Context context;
	SearchActivity searchActivity;
	private TagFlowContainer historyContainer;
	/**
	 * The last tags received, indexed by clicked position in SearchTagClickListener; it stays null
	 * until the first result arrives.
	 */
	List<TagModel> historyTags;
	SearchTitleBar titleBar;

	public SearchHistoryPresenter(Context context, TagFlowContainer historyContainer, SearchTitleBar searchTitleBar,
			View clearHistory) {
		this.context = context;
		// The context must be a SearchActivity, or this cast throws ClassCastException.
		searchActivity = (SearchActivity) context;
		this.historyContainer = historyContainer;
		this.titleBar = searchTitleBar;
		this.historyContainer.setOnItemClickListener(new SearchTagClickListener(this));
		clearHistory.setOnClickListener(new ClearSearchHistoryClickListener(this));
	}

	public void loadSearchHistory() {
		UserSearchHistoryTagOperation operation = new UserSearchHistoryTagOperation();
		operation.bindRequester(this);
		operation.execute();
	}

	@Override
	protected void onEvent(List<TagModel> result) {
		if (context == null && historyContainer == null) {
			return;
		}
		historyContainer.removeAllViews();
		historyContainer.setTagData(result);
		historyTags = result;
	}

	final void showClearHistoryDialog() {
		BIConfirmDialog dialog = new BIConfirmDialog(context);
		dialog.setMessage(R.string.confirm_clear_search_history);
		dialog.setListener(new ClearHistoryDialogListener(this, dialog));
		dialog.show();
	}
}
