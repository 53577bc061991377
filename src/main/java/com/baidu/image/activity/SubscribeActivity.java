/*
 * Lists the subscriptions of the signed-in user, with tabs that switch which column is shown.
 * onCreate binds the views and builds one GetSubscribeRequest carrying the current uid. It hands
 * that request to SubscribePresenter and loads it through reload(). A tab click changes the column
 * on that same request object and reloads, so the presenter fetches with the new column. A nested
 * event receiver passes follow-state changes to the presenter, and onDestroy tears down both.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.config.stats.ResultEvents;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.SubscribePresenter;
import com.baidu.image.protocol.subscribe.GetSubscribeRequest;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.CenterFrameLayout;

/**
 * 所有订阅页
 */
public class SubscribeActivity extends AppBaseActivity implements
		CenterFrameLayout.OnTabClickListener {

	@InjectView(R.id.current_list_view)
	ListView subscribeListView;

	private SubscribePresenter listPresenter;

	/**
	 * Shared with listPresenter and changed in place by onTabClick.
	 */
	private GetSubscribeRequest request;

	/**
	 * Created with the activity, before onCreate runs, and destroyed in onDestroy.
	 */
	private SubscribeEventListener receiver = new SubscribeEventListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);
		// Must run before initListView, which uses the injected subscribeListView.
		ButterKnife.inject(this);
		initTitleBar();
		initListView();
		request = new GetSubscribeRequest();
		// The uid is set before the presenter is built and the first reload starts.
		request.setUid(UserManager.getInstance().getCurrentUid());
		listPresenter = new SubscribePresenter(this, subscribeListView, request);
		listPresenter.reload();
	}

	/**
	 * 设置titlebar参数
	 */
	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.subscribe_title);
		ImageView backView = (ImageView) findViewById(R.id.title_back);
		backView.setOnClickListener(new SubscribeBackClickListener(this));
	}

	/**
	 * 设置列表组件参数
	 */
	private void initListView() {
		SubscribeItemClickListener itemClickListener = new SubscribeItemClickListener(
				this);
		subscribeListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onTabClick(View view) {
		StatUtil.onEvent(this, ResultEvents.EVENT_ID,"allGroupChange");
		ImageStatisticsManager.getInstance().reportPageEventWithPos("subscribe", "columdragclick","allsubcribe");
		TextView tabItemTextView = (TextView) view;
		// This method only shows the progress dialog; it does not close it.
		UiUtils.showProgressDialog(this);
		// The tab's visible text is used as the column value. Example: a tab reading "X" makes the
		// next reload request column "X".
		request.setColumn(tabItemTextView.getText().toString());
		listPresenter.reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started on resume and ended on pause, so the pair brackets the time the page is visible.
		ImageStatisticsManager.getInstance().onEventStart("subscribe");
		StatUtil.onEventStart(this, PageNames.EVENT_ID, "allGroup");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onEventEnd(this, PageNames.EVENT_ID, "allGroup");
		ImageStatisticsManager.getInstance().onEventEnd("subscribe");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter and the event receiver when the page goes away.
		if (listPresenter != null) {
			listPresenter.destroy();
		}
		if (receiver != null) {
			receiver.destroy();
		}
	}

	/**
	 * 关注刷新列表页
	 *
	 */
	private class SubscribeEventListener extends EventReceiver {

		@Override
		protected void onReceiveEvent(Object event) {
			// Each event is cast to EventMessage, so an event of any other class throws
			// ClassCastException.
			handleEvent((EventMessage) event);
		}

		protected void handleEvent(EventMessage msg) {
			switch (msg.getType()) {
			case 6: // follow state changed
				// The message's data and action are passed to the presenter unchanged. Every other
				// message type is ignored.
				int action = msg.getAction();
				listPresenter.updateSubscribeState(msg.getData(), action);
				break;

			default:
				break;
			}

		}
	}
}
