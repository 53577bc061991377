/*
 * Shows a list of people through RedPersonAdapter, with a header view and a footer caption.
 * RedPersonPresenter loads the data, and HotPersonalUploadPresenter receives results returned from
 * other activities. onCreate binds views, builds the list parts and title bar, creates the list
 * presenter and starts its load, then creates a user-event receiver and the upload presenter. Type
 * 3 events push the new follow state for a uid into the adapter. onActivityResult and onResume
 * forward to the upload presenter, and onDestroy releases the list presenter and the receiver.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.adapter.RedPersonAdapter;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.HotPersonalUploadPresenter;
import com.baidu.image.presenter.RedPersonPresenter;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.view.UploadPicProgressBar;

public class HotPersonActivity extends AppBaseActivity {

	@InjectView(R.id.hot_person_list)
	ListView hotPersonList;
	@InjectView(R.id.upload_progress_bar)
	UploadPicProgressBar mUploadPicProgressBar;
	View headerView;
	RedPersonAdapter adapter;
	RedPersonPresenter presenter;
	UserDataChangeListener userDataListener;
	private HotPersonalUploadPresenter uploadPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotperson);
		ButterKnife.inject(this);
		// initList must run before initPresenter, because the presenter is built from the adapter
		// and headerView that initList creates.
		initList();
		initTitleBar();
		initPresenter();
		presenter.loadData();

		// register the listener
		userDataListener = new UserDataChangeListener();
		// upload listener
		uploadPresenter = new HotPersonalUploadPresenter(this);
	}

	private void initPresenter() {
		presenter = new RedPersonPresenter(this, adapter, hotPersonList,
				headerView);
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.found_subsidiary_hotperson);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new HotPersonBackClickListener(this));
	}

	private void initList() {

		// headerView is inflated here but not added to the list; it is handed to the presenter
		// instead.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.red_person_list_headview, null);
		adapter = new RedPersonAdapter(this);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.toplist_footerview, null);
		TextView footerText = (TextView) footerView
				.findViewById(R.id.footer_textview);
		footerText.setText(getString(R.string.toplist_footer_hotperson));
		// The footer is added before setAdapter; Android before API 19 requires footers to be
		// added in that order.
		hotPersonList.addFooterView(footerView);
		hotPersonList.setAdapter(adapter);

		hotPersonList.setOnItemClickListener(new HotPersonItemClickListener(this));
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes first to super and then unchanged to the upload presenter, whatever
		// its request code.
		uploadPresenter.onActivityResult(requestCode, resultCode, data);
	}

	private class UserDataChangeListener extends EventReceiver {

		@Override
		protected void onReceiveEvent(Object event) {
			onUserDataChanged((EventMessage) event);
		}

		/**
		 * when user's data changed, update the follow state in the list
		 * 
		 * @param event
		 *            event
		 */
		protected void onUserDataChanged(EventMessage event) {
			int what = event.getType();
			switch (what) {
			case 3:
				// follow or unfollow
				int myfollow = event.getFollowState();
				// The adapter looks up the uid itself. It is set in initList, before the receiver
				// exists.
				adapter.updateFollowState(event.getUid(), myfollow);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onEventStart(this, PageNames.CATEGORY, "topPeople");
		ImageStatisticsManager.getInstance().onEventStart("toppeople");
		// Runs on every resume, after the statistics events have started.
		uploadPresenter.checkAndFinish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only defers to super; the new intent is not stored, so getIntent() keeps returning the
		// one that started the activity.
		super.onNewIntent(intent);
	}


	@Override
	public void onPause() {
		StatUtil.onEventEnd(this, PageNames.CATEGORY, "topPeople");
		ImageStatisticsManager.getInstance().onEventEnd("toppeople");
		super.onPause();
	}

}
