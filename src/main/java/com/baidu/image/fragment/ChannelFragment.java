/*
 * Shows one channel's images in a staggered waterfall grid with pull-to-refresh and automatic
 * next-page loading, and slides a header bar and a bottom bar out of view while the user scrolls
 * down. onCreateView builds the views and a HomeChannelPresenter, which does all the loading: a
 * pull calls reload, reaching the list end calls loadMore, and setChannelId reloads once the
 * fragment is attached. Scroll callbacks from the load-more container drive the two SlideAnimator
 * helpers and report the deepest scroll reached. getInstance hands out one shared object, so
 * channelId, model and maxScrollY persist until that object is destroyed.
 */
package com.baidu.image.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.ListLoadMode;
import com.baidu.image.config.stat.NameTagNine;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ViewHolder;
import com.baidu.image.presenter.HomeChannelPresenter;
import com.baidu.image.utils.DensityTracker;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.ViewAnimations.SlideAnimator;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainer;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreHandler;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ChannelFragment extends ViewPagerFragment implements
		LoadMoreContainerBase.ScrollDirectionListener, LoadMoreHandler, LoadMoreUIHandler, PtrHandler {

	/**
	 * Shared by getInstance, so state such as channelId and maxScrollY carries over wherever that
	 * instance is reused; cleared when it is destroyed.
	 */
	private static ChannelFragment instance;

	private View rootView;
	private PtrFrameLayout ptrLayout;
	private View paddingView;
	private LoadMoreWaterFallContanter loadMoreContainer;
	private StaggeredGridView gridView;
	private RelativeLayout tagLayout;
	private View loadMoreView;
	private EmptyWarnView emptyView;

	private SlideAnimator topHelper;
	private SlideAnimator bottomHelper;

	/**
	 * Created in onCreateView and null before that, which is why setChannelId reloads only when
	 * the fragment is added.
	 */
	HomeChannelPresenter presenter;

	private RecyclerView tagList;

	/**
	 * Supplies the label, icon and container views for bottomHelper; it must be set before
	 * onCreateView, or bottomHelper stays null.
	 */
	private ViewHolder model;

	/**
	 * 瀑布流的父节点
	 */
	private LinearLayout staggerParent;

	/**
	 * Passed to topHelper as the height argument for tagLayout, in the same position where
	 * bottomHelper gets the label view's own layout height.
	 */
	private int headerHeight = 65;

	/**
	 * Highest value from DensityTracker.trackDensity seen so far. It only grows, and setChannelId
	 * does not reset it, so it spans every channel this instance shows.
	 */
	private int maxScrollY = 0;

	public void setModel(ViewHolder model) {
		this.model = model;
	}

	/**
	 * Creates the fragment on the first call; every later call returns that same object until it
	 * is destroyed.
	 */
	public static ChannelFragment getInstance() {
		if (instance == null) {
			instance = new ChannelFragment();
		}
		return instance;
	}

	/**
	 * Starts as an empty string rather than null, so the first equals in setChannelId has a
	 * receiver; onCreateView loads whichever id is stored here when the view is built.
	 */
	String channelId = "";

	/**
	 * An id equal to the current one is ignored. Before the fragment is added, the id is only
	 * stored and the first load happens in onCreateView. Afterwards both bars are shown again and
	 * the channel is reloaded: switching from a to b on a visible page restores the bars and
	 * reloads b.
	 */
	public void setChannelId(String channelId) {
		if (!this.channelId.equals(channelId)) {
			this.channelId = channelId;
			if (isAdded()) {
				this.stopHeaderAnimation();
				loadChannel(channelId);
			}
		}
	}

	/**
	 * Sets the presenter's keyword, then asks for a fresh pull-to-refresh load of the same id.
	 */
	private void loadChannel(String channelId) {
		presenter.setKeyword(channelId);
		presenter.reload(ListLoadMode.PULLTOREFRESH, channelId);
	}

	@Override
	public void onPageShown() {
		// Starts a timed stat event that onPageHidden ends with the same label and tag.
		StatUtil.onEventStart(getActivity(),
				NameTagNine.simpleName, "home1");
	}

	@Override
	public void onPageHidden() {
		StatUtil.onEventEnd(getActivity(),
				NameTagNine.simpleName, "home1");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fr_reconnend_layout, container,
				false);

		staggerParent = (LinearLayout) getRootView().findViewById(
				R.id.staggerd_parent_view);

		ptrLayout = (PtrFrameLayout) getRootView().findViewById(
				R.id.rotate_header_grid_view_frame);
		// Keeps the refresh header up for at least 1000 ms, even when loading finishes sooner.
		ptrLayout.setLoadingMinTime(1000);

		ptrLayout.setPtrHandler(this);
		tagLayout = (RelativeLayout) getRootView().findViewById(R.id.tag_list);

		// A 66dp white spacer inserted at index 0 of staggerParent, ahead of the grid; topHelper
		// is given it together with staggerParent.
		paddingView = new View(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				UiUtils.dipToPx(getActivity(), 66));
		paddingView.setBackgroundColor(Color.WHITE);
		paddingView.setLayoutParams(params);
		staggerParent.addView(paddingView, 0);

		loadMoreContainer = (LoadMoreWaterFallContanter) getRootView()
				.findViewById(R.id.load_more_container);

		loadMoreContainer.setAutoLoadMore(true);
		loadMoreView = View.inflate(getActivity(),
				R.layout.comm_load_more_layout, null);

		loadMoreContainer.setLoadMoreView(loadMoreView);
		loadMoreContainer.setLoadMoreUIHandler(this);
		loadMoreContainer.setNextPageCallback(this);

		emptyView = (EmptyWarnView) getRootView()
				.findViewById(R.id.empty_view);

		tagList = (RecyclerView) getRootView().findViewById(
				R.id.rv_search_tag_container);

		gridView = (StaggeredGridView) getRootView().findViewById(
				R.id.grid_view);

		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		// Fixes the grid height to the screen height minus the tag bar and status bar heights,
		// e.g. 1920 - 150 - 75 = 1695 px.
		layoutParams.height = getResources().getDisplayMetrics().heightPixels
				- tagLayout.getLayoutParams().height
				- UiUtils.getSmartBarAwareStatusBarHeight(getActivity());
		gridView.setLayoutParams(layoutParams);

		// The empty view starts in loading state and serves as the grid's empty view; its retry
		// listener wraps this fragment.
		emptyView.setLoading(true);
		emptyView.setClickListener(new EmptyRetryListener(this));

		gridView.setEmptyView(emptyView);

		loadMoreContainer.setmScrollDirection(this);
		// Sideways moves do not start a pull, so horizontal swipes are not taken as refresh
		// gestures.
		ptrLayout.disableWhenHorizontalMove(true);

		// The presenter is given every list view and makes the first load at once, using the
		// stored channelId.
		presenter = new HomeChannelPresenter(getActivity(), tagList, gridView,
				ptrLayout, loadMoreContainer, emptyView);
		presenter.reload(ListLoadMode.PULLTOREFRESH, channelId);

		topHelper = new SlideAnimator(headerHeight, tagLayout);
		topHelper.setView(paddingView);
		topHelper.setContainer(staggerParent);

		// bottomHelper exists only when setModel ran before the view was built; it uses the label
		// view's current layout height as its height.
		if (model != null) {
			bottomHelper = new SlideAnimator(model.getLabelView()
					.getLayoutParams().height, model.getLabelView());
			bottomHelper.setView(model.getIconView());
			bottomHelper.setContainer(model.getContainer());
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only if it still points at this object, so destroying a
		// stale instance does not drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	private View getRootView() {
		return rootView;
	}

	private void updateLoadState(boolean hasNext, boolean isLoading) {
		if (hasNext) {
			loadMoreView.findViewById(R.id.not_data_layout).setVisibility(
					View.VISIBLE);
			loadMoreView.findViewById(R.id.progress_layout).setVisibility(
					View.GONE);
		} else {
			loadMoreView.findViewById(R.id.not_data_layout).setVisibility(
					View.GONE);
			loadMoreView.findViewById(R.id.progress_layout).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onLoadNextPage(LoadMoreContainer container) {
		// The container calls this at the end of the list because auto load-more was switched on
		// in onCreateView.
		presenter.loadMore(ListLoadMode.LOADMORE, false);
		StatUtil.onEventStart(getActivity(), NameTagNine.simpleName,
				"home1");
	}

	@Override
	public void onLoadComplete(LoadMoreContainer container, boolean hasMore, boolean isEmpty) {
		updateLoadState(hasMore, isEmpty);
	}

	@Override
	public void onLoadCancelled(LoadMoreContainer container) {

	}

	@Override
	public void onScrollStop() {
		// Cancels any running hide before showing, so the bars come back whenever scrolling stops.
		topHelper.getHideAnimator().cancel();
		stopHeaderAnimation();
	}

	@Override
	public void onScrollY(int dy) {
		// Reports only when a new maximum is reached. Values 3, 5, 4 in a row report 3 and 5, and
		// 4 is skipped; a first value of 0 is not reported.
		if (maxScrollY < DensityTracker.trackDensity(
				UiUtils.getScreenWidth(getActivity()), dy)) {
			maxScrollY = DensityTracker.trackDensity(
					UiUtils.getScreenWidth(getActivity()), dy);
			AnalyticsLogger.reportHomeRecommendDisplay(presenter.getLastTag(),
					maxScrollY);
		}
	}

	@Override
	public void onScrollDown() {
		startHeaderAnimation();
	}

	/**
	 * Scrolling down hides both bars after a delay, and scrolling up or stopping shows them again.
	 * topHelper is the guard because onCreateView creates it, so no bar animation runs before the
	 * view exists.
	 */
	private void startHeaderAnimation() {
		if (topHelper != null) {
			topHelper.hideWithDelay();
			bottomHelper.hideWithDelay();
		}
	}

	private void stopHeaderAnimation() {
		if (topHelper != null) {
			topHelper.showWithDelay();
			bottomHelper.showWithDelay();
		}
	}

	@Override
	public void onScrollUp() {
		stopHeaderAnimation();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks the grid rather than the passed content view, so a pull starts only when the grid
		// itself cannot scroll further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reloads the current channelId in pull-to-refresh mode.
		presenter.reload(ListLoadMode.PULLTOREFRESH, channelId);
	}
}
