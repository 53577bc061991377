package com.baidu.image.presenter;

import android.support.annotation.NonNull;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.DebugOperation;
import com.baidu.image.protocol.quickcomment.GetQuickCommentsResponse;

import java.util.HashSet;
import java.util.List;

public class QuickCommentPresenter extends BasePresenter {
	@Override
	protected void onReceiveEvent(Object event) {
		handleQuickComments((GetQuickCommentsResponse) event);
	}

	public void fetchQuickComments() {
		DebugOperation op = new DebugOperation();
		op.setOwner(this);
		op.execute();
	}

	/**
	 * Needs code 0, non-null data and a non-empty list; otherwise the stored set is left as it
	 * was.
	 */
	protected void handleQuickComments(@NonNull GetQuickCommentsResponse response) {
		if (response.getCode() != 0
				|| response.getData() == null
				|| response.getData().getQuickCommentList().size() == 0)
			return;

		List<String> quickList = response.getData()
				.getQuickCommentList();

		// save into preferences
		HashSet<String> set = new HashSet<String>();
		// The set drops duplicate comments and does not keep the server order.
		for (String item : quickList) {
			set.add(item);
		}
		// save the comments to local
		BaiduImageApplication
				.getInstance()
				.getPreferences()
				.putStringSet(
						"shared_prefs_imagedetail_hotcoments_statment",
						set);

	}

}
