/*
 * Shared base for home tab pages that show a pull-to-refresh picture grid for one tag protocol.
 * onCreate reads the protocol from the arguments; onCreateView inflates the layout, binds views
 * and inflates one of two grid stubs by style. onFirstUserVisible then builds the adapter and
 * presenter through subclass hooks, wires the grid listeners and starts the first load. Visibility
 * hooks time each visible stretch for a stay report, and onDestroy releases the presenter and
 * event receiver.
 */
package com.baidu.image.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.model.EventMessage;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.RefreshToastView;
import com.baidu.image.view.ReturnTopView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HomeBaseFragment extends BaseLazyFragment {

	protected TagIndicatorProtocol mTagProtocol;
	@InjectView(R.id.empty_view)
	NormalEmptyWarnView mEmptyView;

	protected PLAPullToRefreshGridView mGridView;

	BaseHomeListPresenter mPresenter;
	PicListAdapter mAdapter;
	ReturnTopView mReturnTopView;
	HomeEventReceiver mEventReceiver;

	@InjectView(R.id.refresh_toast_view)
	RefreshToastView mRefreshToastView;

	/** 单行显示样式 */
	protected static final Integer SINGLE_ROW_STYLE = 1;
	protected static final Integer TWO_ROW_STYLE = 2;

	@InjectView(R.id.two_row_layout)
	ViewStub mTwoRowListView;
	@InjectView(R.id.single_row_layout)
	ViewStub mSingleRowListView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the protocol stored under the key the newInstance factories write.
		mTagProtocol = getArguments()
				.getParcelable("fragment.tab.name");
	}

	private View mRootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PerfTracer.mark("Fragment onCreateView "
				+ mTagProtocol.getTagName());
		super.onCreateView(inflater, container, savedInstanceState);
		mRootView = inflater.inflate(R.layout.fragment_home_hot, null);
        // Fills the four @InjectView fields, which initGridView needs before it can inflate a
        // stub.
        ButterKnife.inject(this, mRootView);
		mGridView = initGridView();
		return mRootView;
	}

	public void refreshData() {
		mPresenter.scrollToTop();
	}

	@Override
	public void onStart() {
		PerfTracer.begin();
		super.onStart();
		PerfTracer.end();
	}

	@Override
	public void onResume() {
		PerfTracer.begin();
		super.onResume();
		PerfTracer.end();
	}

	@Override
	public void onStop() {
		Logger.flush();
		PerfTracer.begin();
		super.onStop();
		PerfTracer.end();
	}

	@Override
	public void onDestroy() {
		Logger.flush();
		PerfTracer.begin();

		// The presenter and receiver are released before the base teardown; the receiver is nulled
		// so it is destroyed at most once.
		if (mPresenter != null) {
			mPresenter.destroy();
		}
		if (mEventReceiver != null) {
			mEventReceiver.destroy();
			mEventReceiver = null;
		}

		super.onDestroy();
		PerfTracer.end();
	}

	public void showRefreshToast(int insertCount) {
		String s;
		// Example: 5 new items shows refresh_message formatted with 5, while 0 or fewer shows
		// refresh_no_message.
		if (insertCount > 0) {
			s = getString(R.string.refresh_message, insertCount);
		} else {
			s = getString(R.string.refresh_no_message);
		}
		showToast(s);
	}

	public void showToast(CharSequence text) {
		mRefreshToastView.setContent(text);
		mRefreshToastView.show();
	}

	protected void setTagProtocol(TagIndicatorProtocol mTagProtocol) {
		this.mTagProtocol = mTagProtocol;
	}

	/**
	 * Must run after onCreateView, since it sets the adapter on mGridView. The adapter is built
	 * first because subclasses hand mAdapter to their presenter, and reload then starts loading.
	 */
	private void initAdapterAndPresenter() {
		PerfTracer.begin();
		mAdapter = createAdapter();
		PerfTracer.mark("HomeBaseAdapter");
		mGridView.setAdapter(mAdapter);

		mPresenter = createPresenter();
		PerfTracer.mark("createPresenter");
		mPresenter.reload();
		PerfTracer.mark("HomeBaseFragment.present");
		mEventReceiver = new HomeEventReceiver();
		PerfTracer.end();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onTabHidden() {
		super.onTabHidden();
	}

	/**
	 * Both hooks return null here; subclasses override them to supply the tab's adapter and
	 * presenter.
	 */
	protected PicListAdapter createAdapter() {
		return null;
	}

	protected BaseHomeListPresenter createPresenter() {
		return null;
	}

	@Override
	public void onFirstUserVisible() {
		super.onFirstUserVisible();

		Logger.flush();
		PerfTracer.mark("Fragment onFirstUserVisible "
				+ mTagProtocol.getTagName());
		
		// Reached from BaseLazyFragment.lazyLoad when the view exists and the page has been shown,
		// so list setup waits until the page is first seen.
		initAdapterAndPresenter();
		mGridView.setVisibility(View.VISIBLE);
		mGridView.setAutoLoadMore(true);
		mGridView.setHeaderPullable(true);
		mGridView.setOnRefreshListener(new HomeRefreshListener(this));
		mReturnTopView = (ReturnTopView) mRootView
				.findViewById(R.id.return_top_btn);
		mReturnTopView.setPullGridList(mGridView);
		mReturnTopView.setAnchorType(6);

		mGridView.setOnScrollListener(new HomeScrollListener(this));
		mGridView.setOnMoveYListener(new MoveYListener(this));

		PerfTracer.end();
	}
	
	// 记录页面停留时长
	private long mVisibleStartTime;

	@Override
	public void onUserVisible() {
		super.onUserVisible();

		mVisibleStartTime = System.currentTimeMillis();
	}

	@Override
	public void onUserHidden() {
		super.onUserHidden();

		// Example: shown at 10000 ms and hidden at 25000 ms, the stay reported is 15000.
		long duration = System.currentTimeMillis() - mVisibleStartTime;
		if (mTagProtocol != null) {
			// The stay is reported under the query sign, not the display name.
			String tagName = mTagProtocol.getQuerySign();
			ImageStatisticsManager.getInstance().reportHomepageStay(tagName,
					String.valueOf(duration));
		}
	}

	protected PLAPullToRefreshGridView initGridView() {
		if (mTagProtocol != null) {
			// Single-row style inflates the single-row stub and looks up its grid; any other style
			// inflates the two-row stub. With no protocol, mGridView is returned unchanged.
			if (mTagProtocol.getStyle() == SINGLE_ROW_STYLE) {
				mSingleRowListView.inflate();
				mGridView = (PLAPullToRefreshGridView) mRootView
						.findViewById(R.id.grid_view_single_row);

			} else {
				mTwoRowListView.inflate();
				mGridView = (PLAPullToRefreshGridView) mRootView
						.findViewById(R.id.grid_view);
			}
		}
		return mGridView;
	}

	private class HomeEventReceiver extends EventReceiver {
		@Override
		protected void onReceiveEvent(Object msg) {
			EventMessage message = (EventMessage) msg;
			dispatchEvent(message);
		}

		protected void dispatchEvent(EventMessage message) {
			// Types 3, 4 and 7 go to the adapter's follow, remove and like updates; other types
			// are ignored.
			switch (message.getType()) {
			case 3:
				mAdapter.updateFollow(message.getPayload(), message.getExtra());
				break;
			case 4:
				mAdapter.removeItem(message.getPayload());
				break;
			case 7:
				mAdapter.updateLike(message.getPayload(), message.getExtra());
				break;
			default:
				break;
			}
		}
	}
}
