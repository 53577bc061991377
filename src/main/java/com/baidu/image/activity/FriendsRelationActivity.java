/*
 * Shows a list of friends found through contacts (pageType 1, the default) or, for any other
 * pageType, a second source. A FriendRecommendPresenter drives the loading, empty and error
 * states. onCreate binds views and builds the list header and presenter, then asks for contact
 * access, reloads everything, or loads the page's own type. The presenter reports progress through
 * the FriendListView callbacks, which toggle the header's empty view and the list's load-more
 * state.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.constants.stat.ResultEvents;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.FriendRecommendPresenter;
import com.baidu.image.view.BackTitlebarLayout;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BINormalDialog;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * @brief 好友关系页面
 */
public class FriendsRelationActivity extends AppBaseActivity implements FriendRecommendPresenter.FriendListView {

	@InjectView(R.id.btl_title_bar)
	BackTitlebarLayout mTitlebarLayout;

	@InjectView(R.id.ll_list_view)
	PullToRefreshListView mListView;

	private View emptyView;
	EmptyWarnView emptyWarnView;

	FriendRecommendPresenter friendsPresenter;

	/**
	 * Read per user, since appendUserId qualifies the preference key. When it is false and
	 * pageType is 1, the access prompt is shown instead of loading.
	 */
	boolean allowReadContact;

	int pageType;

	/**
	 * Set when onEmpty fires and never cleared here. Once set, it makes onNoMoreData disable
	 * load-more instead of setting it to None.
	 */
	private boolean hasEmptyState = false;

	/**
	 * Contexts that are not activities need FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void start(Context context, int pageType) {
		Intent intent = new Intent();
		intent.setClass(context, FriendsRelationActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("page_type", pageType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friends_relation);

		allowReadContact = BaiduImageApplication.getInstance().getPreferences()
				.getBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"));
		pageType = getIntent().getIntExtra("page_type", 1);

		ButterKnife.inject(this);
		initHeader();
		// Trace for pageType 1: without contact access the prompt appears; with access and a
		// stored contact check time still at 0, reloadAll runs. Otherwise, and for every other
		// pageType, the presenter loads with pageType itself.
		if (!allowReadContact && pageType == 1) {
			showReadContactPrompt();
		} else if (pageType == 1 && BaiduImageApplication.getInstance().getPreferences()
				.getLong(AppPrefs.appendUserId("shared_prefs_contact_not_change_check_time")) == 0) {
			reloadAll();
		} else {
			loadByPageType();
		}
	}

	private void initHeader() {
		View header = LayoutInflater.from(this).inflate(R.layout.item_friends_relation_header, null);
		emptyWarnView = (EmptyWarnView) header.findViewById(R.id.ewv_main_empty_view);
		emptyView = header.findViewById(R.id.fl_empty_view);
		// Setting even a null listener marks the view clickable, so taps on the empty area are
		// consumed by it instead of being passed on.
		emptyView.setOnClickListener(null);
		mListView.addHeaderView(header);
		friendsPresenter = new FriendRecommendPresenter(this, mListView, pageType);
		// Only pageType 1 gets the contact title; every other value uses the second title.
		int mTitletBarId = pageType == 1 ? R.string.activity_invotation_contact
				: R.string.activity_invotation_wb;
		mTitlebarLayout.setTitleText(mTitletBarId);
		// Pull-down refresh on the header is off, and FriendsPullRefreshListener receives the
		// refresh callbacks.
		mListView.setHeaderPullable(false);
		mListView.setOnRefreshListener(new FriendsPullRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the base class tears the activity down.
		friendsPresenter.destroy();
		super.onDestroy();
	}

	@Override
	public void onEmpty() {
		hasEmptyState = true;
		emptyView.setVisibility(View.VISIBLE);
		emptyWarnView.setVisibility(View.VISIBLE);
		if (pageType == 1) {
			emptyWarnView.showMessage(R.string.activity_contact_empty);
		} else {
			emptyWarnView.showMessage(R.string.activity_weibo_empty);
		}
	}

	@Override
	public void onNoMoreData() {
		if (hasEmptyState) {
			mListView.setLoadMoreState(LoadMoreState.Disable);
		} else {
			mListView.setLoadMoreState(LoadMoreState.None);
		}
	}

	@Override
	public void onAuthFailed() {
		emptyView.setVisibility(View.GONE);
		emptyWarnView.setLoading(false);
		BINormalDialog deniedDialog = new BINormalDialog(this);
		deniedDialog.setMessage(R.string.read_contact_failed_prompt);
		deniedDialog.setListener(new FriendsRelationDialogListener(this, deniedDialog));
		deniedDialog.setOnDismissListener(new FriendsRelationDismissListener(this));
		// Each denial is recorded in both statistics channels before the dialog appears.
		StatUtil.onEvent(this, ResultEvents.CONTACT_EVENT, "refuseSysAuthority");
		ImageStatisticsManager.getInstance().reportPageEventSimple("addressbook", "sysrefuse");
		deniedDialog.show();
	}

	@Override
	public void onError() {
		// The error state replaces whatever the empty view showed, and a tap on it goes to
		// FriendsRelationRetryListener.
		emptyWarnView.setVisibility(View.VISIBLE);
		emptyWarnView.hideAll();
		emptyWarnView.setLoading(false);
		emptyWarnView.setImage(R.drawable.warn_empty_load_error);
		emptyWarnView.setMessage(R.string.warn_load_error_message);
		emptyWarnView.setOnClickListener(new FriendsRelationRetryListener(this));
	}

	@Override
	public void onRefreshing() {
		emptyView.setVisibility(View.VISIBLE);
		emptyWarnView.setLoading(true);
	}

	@Override
	public void onDataLoaded() {
		emptyView.setVisibility(View.GONE);
		emptyWarnView.setLoading(false);
	}

	@Override
	public void onFirstPageEmpty() {
		mListView.setLoadMoreState(LoadMoreState.None);
	}

	/**
	 * Differs from loadByPageType only in setting type -1 instead of pageType before refresh.
	 */
	final void reloadAll() {
		friendsPresenter.setType(-1);
		friendsPresenter.refresh();
	}

	private void loadByPageType() {
		friendsPresenter.setType(pageType);
		friendsPresenter.refresh();
	}

	private void showReadContactPrompt() {
		BIConfirmDialog readContactDialog = new BIConfirmDialog(this);
		// Outside taps are ignored. The user's answer is handled by
		// ContactPermissionDialogListener and dismissal by ContactDialogDismissListener.
		readContactDialog.setCanceledOnTouchOutside(false);
		readContactDialog.setMessage(R.string.read_contact_prompt);
		readContactDialog.setButtonText(R.string.str_ok, R.string.str_cancel,
				new ContactPermissionDialogListener(this, readContactDialog));
		readContactDialog.setOnDismissListener(new ContactDialogDismissListener(this));
		readContactDialog.show();
	}
}
