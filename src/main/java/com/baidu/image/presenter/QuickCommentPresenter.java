/*
 * Fetches the list of quick comments from the server and stores it in app preferences.
 * fetchQuickComments runs QuickCommentsOperation with this presenter as its owner. The operation
 * sends the request for the current user and posts any non-null response back. onReceiveEvent then
 * passes that response to handleQuickComments, which saves the list as a string set.
 */
package com.baidu.image.presenter;

import android.support.annotation.NonNull;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.quickcomment.GetQuickCommentsRequest;
import com.baidu.image.protocol.quickcomment.GetQuickCommentsResponse;

import java.util.HashSet;
import java.util.List;

public class QuickCommentPresenter extends BasePresenter {
	@Override
	protected void onReceiveEvent(Object event) {
		// Only GetQuickCommentsResponse events are expected here, and the cast depends on that.
		handleQuickComments((GetQuickCommentsResponse) event);
	}

	public void fetchQuickComments() {
		QuickCommentsOperation op = new QuickCommentsOperation();
		op.setOwner(this);
		op.execute();
	}

	protected void handleQuickComments(@NonNull GetQuickCommentsResponse response) {
		// A non-zero code, missing data or an empty list makes the method return without writing,
		// so the set stored earlier is kept.
		if (response.getCode() != 0
				|| response.getData() == null
				|| response.getData().getQuickCommentList().size() == 0)
			return;

		List<String> quickList = response.getData()
				.getQuickCommentList();

		// save into preferences
		HashSet<String> set = new HashSet<String>();
		// Duplicates collapse and the list order is lost. For example, [a, b, a] is stored as {a,
		// b}.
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

	/**
	 * Asks the server for the quick comments and hands the answer to the owner.
	 */
	static class QuickCommentsOperation extends NormalOperation {
		@Override
		protected boolean doWork() {
			GetQuickCommentsRequest request = new GetQuickCommentsRequest();
			request.setUid(UserManager.getInstance().getCurrentUid());
			GetQuickCommentsResponse response = new ProtocolWrapper<GetQuickCommentsResponse>().send(request);
			// A failed request delivers nothing, so the stored set stays as it was.
			if (response != null) {
				postByIdentity(response);
			}
			// Reports success whether or not a response arrived.
			return true;
		}

		@Override
		public String getTag() {
			return "QuickCommentsOperation";
		}
	}

}
