/*
 * Shows a grid of pictures with a footer caption and an empty/loading view, and
 * BeautifulPicPresenter does the loading and display. onCreate inflates the layout, binds the
 * views and sets up the title bar. It then builds the list, which creates the presenter, starts
 * its first load and creates a receiver for user events. On a type 3 event the receiver walks the
 * presenter's picture list and sets the follow state on each picture whose owner uid matches.
 * onResume and onPause open and close the same pair of statistics events, and onDestroy releases
 * the presenter and the receiver.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.BeautifulPicPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotBeautifulPicActivity extends AppBaseActivity {

	@InjectView(R.id.main_list)
	PLAPullToRefreshGridView mPLAPullToRefreshGridView;
	@InjectView(R.id.empty_view)
	NormalEmptyWarnView mEmptyView;
	BeautifulPicPresenter presenter;
	UserDataChangeListener userDataListener;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_butifulpic);
		// inject must follow setContentView, because the bound views come from that layout and
		// every later step dereferences them.
		ButterKnife.inject(this);
		mEmptyView.setClickable(true);
		initTitleBar();
		initList();
	}

	private void initList() {
		// The empty view enters its loading state before the presenter exists, so it already shows
		// loading when the first request starts.
		mEmptyView.setLoading(true);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.toplist_footerview, null);
		TextView footerText = (TextView) footerView
				.findViewById(R.id.footer_textview);
		footerText.setText(getString(R.string.toplist_footer_beautiful));
		mPLAPullToRefreshGridView.addFooterView(footerView);
		// The presenter gets the grid and empty view directly and fills them itself; the activity
		// keeps no adapter.
		presenter = new BeautifulPicPresenter(this, mPLAPullToRefreshGridView,
				mEmptyView);
		presenter.loadData();
		// The receiver is created after the presenter because its handler reads
		// presenter.getPicList(), so the presenter must exist before any event is handled.
		userDataListener = new UserDataChangeListener();
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.found_subsidiary_hotbutifulpic);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new HotBeautifulPicBackClickListener(this));
	}

	@Override
    public void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
		if (userDataListener != null) {
			userDataListener.destroy();
		}
        super.onDestroy();
    }

	private class UserDataChangeListener extends EventReceiver {

		@Override
		protected void onReceiveEvent(Object event) {
			onUserDataChanged((EventMessage) event);
		}

		/**
		 * when user's data changed, update the follow state of the shown users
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
				// When the list is empty the loop is skipped. Matching is by uid, so every picture
				// by one user changes together: three pictures from one uid all get the new follow
				// state.
				if (!CollectionUtils.isEmpty(presenter.getPicList())) {
					for (PicProtocol p : presenter.getPicList()) {
						// Pictures without user info are skipped before getUid() is called, and
						// uids are compared with equals, not by reference.
						if (p.getUserInfo() != null
								&& p.getUserInfo().getUid()
										.equals(event.getUid())) {
							p.getUserInfo().setMyFollow(myfollow);
						}
					}
				}
				break;
			default:
				Logger.debug("UserDataChangeListener", "do nothing on " + what);
				break;
			}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onEventStart(this, PageNames.CATEGORY, "topImage");
		ImageStatisticsManager.getInstance().onEventStart("topimg");
	}
	
	@Override
	public void onPause() {
		// Statistics end before super.onPause, mirroring onResume, which starts them after
		// super.onResume, so each start is paired with an end under the same keys.
		StatUtil.onEventEnd(this, PageNames.CATEGORY, "topImage");
		ImageStatisticsManager.getInstance().onEventEnd("topimg");
		super.onPause();
	}
}
