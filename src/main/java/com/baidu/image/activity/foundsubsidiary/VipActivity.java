/*
 * Lists expert users for a query tag in a pull-to-refresh list with a tag flow layout as its
 * header; SubsidiaryVipPresenter loads pages into VipListAdapter. onCreate reads the "queryTag"
 * extra, then builds the header, adapter and presenter in loadExperts and requests the first page
 * there. It then wires list behaviour in initList, sets the header's tag clicks and creates a
 * user-event receiver. Type 3 events pass the uid and follow state to the adapter. onDestroy
 * releases both presenter and receiver.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.adapter.VipListAdapter;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.SubsidiaryVipPresenter;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.view.SameHeightFlowLayout;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;

public class VipActivity extends AppBaseActivity {

	@InjectView(R.id.vip_list)
	PullToRefreshListView mFoundList;

	SameHeightFlowLayout headerView;
	VipListAdapter adapter;
	SubsidiaryVipPresenter presenter;
	UserDataChangeListener userDataListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_subsidiary_super);
		ButterKnife.inject(this);
		initTitleBar();
		Intent intent = getIntent();
		// When the extra is absent, getStringExtra returns null and that null is passed on as the
		// tag.
		String query = intent.getStringExtra("queryTag");
		// loadExperts must precede initList, which adds the headerView inflated here; in the other
		// order a null header would be added.
		loadExperts(query);
		initList();
		headerView.setTagClickListner(new VipExpertTagClickListener(this));
		userDataListener = new UserDataChangeListener();
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.found_subsidiary_super);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new VipBackClickListener(this));
	}

	private void initList() {
		mFoundList.setHeaderPullable(false);
		mFoundList.setAutoLoadMore(true);
		mFoundList.addHeaderView(headerView);
		mFoundList.setOnItemClickListener(new VipItemClickListener(this));
		mFoundList.setOnRefreshListener(new VipRefreshListener(this));
	}

	private void loadExperts(String queryTag) {
		UserManager um = UserManager.getInstance();
		headerView = (SameHeightFlowLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_found_subsidiary_head_view, null);
		adapter = new VipListAdapter(this, new ArrayList<>());
		mFoundList.setAdapter(adapter);
		presenter = new SubsidiaryVipPresenter(this, adapter, mFoundList, headerView,
				um.getUserInfo().getUid(), queryTag);
		// The first page is requested here, before initList turns on auto load-more and sets the
		// refresh listener.
		presenter.loadMore();
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
		if (userDataListener != null) {
			userDataListener.destroy();
			userDataListener = null;
		}
		super.onDestroy();
	}

	private class UserDataChangeListener extends EventReceiver {
		@Override
		protected void onReceiveEvent(Object event) {
			onUserDataChanged((EventMessage) event);
		}

		protected void onUserDataChanged(EventMessage event) {
			// Events that arrive while the adapter is null are dropped instead of being applied.
			if (adapter == null) {
				return;
			}
			int what = event.getType();
			switch (what) {
			case 3:
				// follow or unfollow
				adapter.updateFollowState(event.getUid(), event.getFollowState());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onEventStart(this, PageNames.CATEGORY, "allExpert");
		ImageStatisticsManager.getInstance().onEventStart("seconddaren");
	}
	
	@Override
	public void onPause() {
		StatUtil.onEventEnd(this, PageNames.CATEGORY, "allExpert");
		// Closes the two events opened in onResume, with the same keys, before super.onPause.
		ImageStatisticsManager.getInstance().onEventEnd("seconddaren");
		super.onPause();
	}
}
