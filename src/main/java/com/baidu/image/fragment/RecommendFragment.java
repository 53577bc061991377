/*
 * Hosts a recommendation waterfall page. On view creation it wires a pull-to-refresh frame, an
 * auto-loading load-more container and a staggered grid, then hands these views to a presenter
 * that requests the first page at once. The fragment is the callback for all of them: a pull calls
 * onRefreshBegin, the container calls onLoadNextPage and the pause, resume and reset hooks, and
 * scrolling feeds onScroll. A slide animator shared by those hooks hides or shows the tag strip
 * above the grid as loading resumes or pauses. Scroll depth goes to analytics only when it passes
 * the previous maximum.
 */
package com.baidu.image.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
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
import com.baidu.image.config.stat.PageTrack;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.HomeRecommentPresenter;
import com.baidu.image.utils.DensityTracker;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.ViewAnimations.SlideAnimator;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainer;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler;
import com.baidu.image.widget.walterfall.loadmore.ScrollPositionListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RecommendFragment extends ViewPagerFragment implements
        LoadMoreContainerBase.OnLoadMoreListener, LoadMoreUIHandler, ScrollPositionListener, PtrHandler {

    /**
     * Used by every load-more pause, resume and reset hook. It is created at the end of
     * onCreateView, after the presenter's first reload has been requested.
     */
    private SlideAnimator waterfallHelper;
    private View headerView;
    /**
     * First argument of the slide animator. It is distinct from the 66 dp height given to the
     * white spacer headerView.
     */
    private int headerHeight = 65;
    /**
     * Deepest scroll depth reported so far, in the units DensityTracker returns. Only a deeper
     * scroll reports again, so scrolling back up never reports.
     */
    private int maxScrollPosition = 0;

    {
        // An instance initializer runs with every constructor, so each instance gets page index 3
        // before any lifecycle call.
        setPageIndex(3);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Starts the same category and label that onPageHidden ends, so the two calls bracket the
        // time the page is visible.
        StatUtil.onEventStart(getActivity(), PageTrack.simpleName, "home1");
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        StatUtil.onEventEnd(getActivity(), PageTrack.simpleName, "home1");
    }

    /**
     * 标签列表容器 成员变量
     */
    private RelativeLayout tagList;
    /**
     * 标签 瀑布流列表
     */
    private StaggeredGridView gridView;
    private View loadMoreView;
    private EmptyWarnView emptyView;
    private LoadMoreWaterFallContanter loadMoreContainer;
    private RecyclerView searchTagContainer;

    HomeRecommentPresenter presenter;

    private View rootView;

    @TargetApi(16)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        rootView = inflater.inflate(R.layout.fr_reconnend_layout, parent, false);
        LinearLayout rootLayout = (LinearLayout) getRootView().findViewById(R.id.root_walter_view);
        staggeredParent = (LinearLayout) rootView.findViewById(R.id.staggerd_parent_view);

        ptrFrame = (PtrFrameLayout) rootView.findViewById(R.id.rotate_header_grid_view_frame);
        // The refresh indicator stays at least 1000 ms even when a reload finishes sooner.
        ptrFrame.setLoadingMinTime(1000);
        // The fragment decides whether a pull-down may start (checkCanDoRefresh) and what it does
        // (onRefreshBegin).
        ptrFrame.setPtrHandler(this);
        tagList = (RelativeLayout) rootView.findViewById(R.id.tag_list);

        // A plain white 66 dp spacer inserted at index 0, so it sits above every other child of
        // the waterfall parent; the slide animator drives it later.
        headerView = new View(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dipToPx(getActivity(), 66.0F));
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setLayoutParams(params);
        staggeredParent.addView(headerView, 0);

        // handle the layout
        loadMoreContainer = (LoadMoreWaterFallContanter) rootView.findViewById(R.id.load_more_container);

        loadMoreContainer.setAutoLoadMore(true);

        // footer view
        loadMoreView = View.inflate(getActivity(), R.layout.comm_load_more_layout, null);
        // The same footer view is toggled later by setLoadMoreState; this fragment is both its UI
        // handler and the next-page callback.
        loadMoreContainer.setLoadMoreView(loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(this);
        loadMoreContainer.setNextPageCallback(this);

        emptyView = (EmptyWarnView) rootView.findViewById(R.id.empty_view);
        searchTagContainer = (RecyclerView) rootView.findViewById(R.id.rv_search_tag_container);
        gridView = (StaggeredGridView) rootView.findViewById(R.id.grid_view);

        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        // Grid height is the screen height minus the tag strip height and the status bar, e.g.
        // 1920 px minus 150 px minus 75 px gives 1695 px.
        lp.height = getResources().getDisplayMetrics().heightPixels
                - tagList.getLayoutParams().height - UiUtils.getSmartBarAwareStatusBarHeight(getActivity());
        gridView.setLayoutParams(lp);

        // The empty view starts in its loading state and is attached to the grid, so it shows
        // until the first page arrives.
        emptyView.setLoading(true);
        emptyView.setClickListener(new RecommendRefreshClickListener(this));
        gridView.setEmptyView(emptyView);

        // Scroll offsets from the container arrive in onScroll.
        loadMoreContainer.setmScrollDirection(this);

        // Keeps horizontal drags, such as page swipes, from starting a pull-to-refresh.
        ptrFrame.disableWhenHorizontalMove(true);

        // The presenter receives every list view and loads at once, so it must be built after all
        // the lookups above.
        presenter = new HomeRecommentPresenter(getActivity(), searchTagContainer, gridView, ptrFrame,
                loadMoreContainer, emptyView);
        presenter.reload(ListLoadMode.PULLTOREFRESH);

        waterfallHelper = new SlideAnimator(headerHeight, tagList);
        waterfallHelper.setView(headerView);
        waterfallHelper.setContainer(staggeredParent);

        return rootView;

    }

    private LinearLayout staggeredParent;
    private PtrFrameLayout ptrFrame;

    private View getRootView() {
        return rootView;
    }

    /**
     * Only isEmpty decides what shows: true shows the no-data row and hides the progress row, and
     * false does the reverse.
     */
    private void setLoadMoreState(boolean isEmpty, boolean canLoadMore) {
        if (isEmpty) {
            loadMoreView.findViewById(R.id.not_data_layout).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(View.GONE);

        } else {
            loadMoreView.findViewById(R.id.not_data_layout).setVisibility(View.GONE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadNextPage(LoadMoreContainer container) {
        // Requests the next page and restarts the same analytics event that onPageShown starts.
        presenter.loadMore(ListLoadMode.LOADMORE, false);
        StatUtil.onEventStart(getActivity(), PageTrack.simpleName, "home1");
    }

    @Override
    public void onLoadComplete(LoadMoreContainer container, boolean isLoading, boolean isOver) {
        setLoadMoreState(isLoading, isOver);
    }

    @Override
    public void onLoadCancelled(LoadMoreContainer container) {
    }

    @Override
    public void onLoadMoreReset() {
        // Cancels any running hide animation before scheduling a show, so a hide queued by an
        // earlier resume cannot finish after the reset.
        waterfallHelper.getHideAnimator().cancel();
        pauseLoading();
    }

    @Override
    public void onScroll(int scrollY) {
        // Depth is derived from screen width and offset, and reported with the presenter's last
        // tag only when it beats the maximum; e.g. depths 3, 5, 4, 6 report 3, 5 and 6 but not 4.
        if (maxScrollPosition < DensityTracker.trackDensity(UiUtils.getScreenWidth(getActivity()), scrollY)) {
            maxScrollPosition = DensityTracker.trackDensity(UiUtils.getScreenWidth(getActivity()), scrollY);
            AnalyticsLogger.reportHomeRecommendDisplay(presenter.getLastTag(), maxScrollPosition);
        }
    }

    @Override
    public void onLoadMoreResume() {
        resumeLoading();
    }

    /**
     * Resuming loading hides the tag strip after a delay, and pausing shows it again.
     */
    private void resumeLoading() {
        waterfallHelper.hideWithDelay();
    }

    private void pauseLoading() {
        waterfallHelper.showWithDelay();
    }

    @Override
    public void onLoadMorePause() {
        pauseLoading();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the grid, not the content view passed in, is scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Uses the same mode as the first load in onCreateView, so a pull reloads the list from
        // the start.
        presenter.reload(ListLoadMode.PULLTOREFRESH);
    }

}
