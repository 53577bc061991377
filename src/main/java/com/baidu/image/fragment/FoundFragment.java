/*
 * Builds the discovery page: a pull list topped by a looping banner header and a category header,
 * with spacer footers, plus a search bar that opens SearchActivity. onCreateView only wires the
 * views. The list adapter and both presenters are created in onLazyLoad, so they stay null until
 * the lazy load set up by prepareLazyLoad fires. FoundPagePresenter is given the headers and empty
 * view, and FoundHotTagPresenter shares the BestPicAdapter and the list. onDestroy tears down
 * whichever presenters exist and stops the banner loop.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.adapter.BestPicAdapter;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.FoundHotTagPresenter;
import com.baidu.image.presenter.FoundPagePresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.LooperPagerPointContainer;
import com.baidu.image.widget.loopshow.LoopViewPager;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;

public class FoundFragment extends ViewPagerFragment {

    @InjectView(R.id.found_list)
    PullToRefreshListView mFoundList;

    /**
     * Second list header; it holds the VIP and category links and is handed to both presenters.
     */
    View headerView;

    /**
     * First list header, holding the looping banner pager and its dot indicator.
     */
    View loopHeaderView;

    @InjectView(R.id.title_bg)
    View mHeaderBg;
    ImageView searchBar;

    @InjectView(R.id.main_title_line)
    View mTitleLine;
    LooperPagerPointContainer pagerIndicator;

    FoundPagePresenter presenter;

    FoundHotTagPresenter recommendPresenter;

    LoopViewPager bannerPager;

    BestPicAdapter adapter;

    EmptyWarnView emptyView;
    /**
     * Created in initPresenters and passed to FoundPagePresenter.
     */
    FoundPagePresenter.OnDataLoadedListener loadListener;
    private View rootView;
    private View vipAllView;
    private View cateAllView;

    /**
     * 初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout root's own layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_found, null);
        headerView = inflater.inflate(R.layout.found_list_header, null);
        loopHeaderView = inflater.inflate(R.layout.found_list_header_loop, null);
        // Spacer footer whose inner line is turned white and given the favorite_info_padding_left
        // height before it is added to the list.
        View spaceView = inflater.inflate(R.layout.favorite_list_item_space, null);
        View spaceView2 = spaceView.findViewById(R.id.space_line);
        spaceView2.setBackgroundColor(getResources().getColor(R.color.white));
        ViewGroup.LayoutParams layoutParams = spaceView2.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.favorite_info_padding_left);
        vipAllView = headerView.findViewById(R.id.vip_all_tv);
        cateAllView = headerView.findViewById(R.id.cate_all_tv);
        vipAllView.setOnClickListener(new FoundVipClickListener(this));
        cateAllView.setOnClickListener(new HotCategoryClickListener(this));

        // The banner and its indicator are looked up in loopHeaderView directly, because
        // ButterKnife.inject below searches only rootView.
        bannerPager = (LoopViewPager) loopHeaderView.findViewById(R.id.loop_pager);

        searchBar = (ImageView) rootView.findViewById(R.id.fl_search_inner_bar);

        searchBar.setAlpha(0.9f);

        pagerIndicator = (LooperPagerPointContainer) loopHeaderView.findViewById(R.id.loop_pager_pointer_container);

        // Must run before the lines that follow, since it assigns mFoundList.
        ButterKnife.inject(this, rootView);
        bannerPager.setBoundaryCaching(true);
        bannerPager.setOnPageChangeListener(new FoundPageChangeListener(this));

        mFoundList.setLoadMoreState(LoadMoreState.Disable);
        // The banner header is added first, so it sits above the category header.
        mFoundList.addHeaderView(loopHeaderView);
        mFoundList.addHeaderView(headerView);
        mFoundList.setHeaderPullable(false);
        View footerSpace = inflater.inflate(R.layout.common_footer_space, null);
        mFoundList.addFooterView(spaceView);
        mFoundList.addFooterView(footerSpace);
        mFoundList.setAutoLoadMore(true);

        emptyView = (EmptyWarnView) rootView.findViewById(R.id.empty_view);
        mFoundList.setEmptyView(emptyView);
        mFoundList.setMutex(true);

        emptyView.setLoading(true);

        // Refresh and load-more callbacks both go through FoundLoadMoreListener.
        mFoundList.setOnRefreshListener(new FoundLoadMoreListener(this));
        mFoundList.setOnScrollListener(new FoundScrollListener(this));
        // Comes last, after the list is fully wired, because onLazyLoad then creates the adapter
        // and presenters for that list.
        setPageFlag(1);
        prepareLazyLoad();

        return rootView;
    }


    /**
     * The adapter starts with an empty list and is set on the list before the presenters that fill
     * it are built. Both presenters read the uid from the user manager once, at this point.
     */
    private void initPresenters() {
        // 数据加载监听器
        loadListener = new FoundCategoryCallback(this);

        UserManager userManager = BaiduImageApplication.getInstance().getUserManager();
        adapter = new BestPicAdapter(getActivity(), new ArrayList<>());
        mFoundList.setAdapter(adapter);
        presenter = new FoundPagePresenter(getActivity(), headerView,
                loopHeaderView, emptyView, mFoundList, userManager.getUserInfoProtocol().getUid(), loadListener);
        // Only the page presenter loads here; recommendPresenter is built without a reload call.
        presenter.reload();

        recommendPresenter = new FoundHotTagPresenter(getActivity(), adapter, headerView, mFoundList,
                userManager.getUserInfoProtocol().getUid());
    }

    /**
     * Bound to top_search_bar by the injector. It logs a stat event, then opens SearchActivity
     * with result=false and a fade transition.
     */
    @OnClick(R.id.top_search_bar)
    void redictToSearchActivity() {
        StatUtil.onEvent(getActivity(), NameTagSeven.simpleName, "home1");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("result", false);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
    }

    /**
     * Presenters are created here instead of in onCreateView, so the page's data loads only when
     * the lazy load fires.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initPresenters();
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        StatUtil.onPageStart(getActivity(), "Found");
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        StatUtil.onPageEnd(getActivity(), "Found");
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy before onLazyLoad ran, when no presenter exists yet.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
        if (null != recommendPresenter) {
            recommendPresenter.destroy();
            recommendPresenter = null;
        }
        BaiduImageApplication.noOp(this);
        // Stops the banner's automatic paging before the superclass teardown.
        bannerPager.stopLoop();
        super.onDestroy();
    }
}
