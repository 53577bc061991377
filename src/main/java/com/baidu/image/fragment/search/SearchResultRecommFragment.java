/*
 * Search result tab showing recommended pictures for a keyword. The keyword comes from the
 * arguments and goes to a BrowseHomeRecommendPresenter, which requests the first page during
 * onCreateView. Later pages load automatically through RecommLoadListener, since header pulling is
 * off. A SearchResultTagListener is built after the presenter, held as a BasePresenter, and
 * destroyed with the view along with the presenter.
 */
package com.baidu.image.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.presenter.BrowseHomeRecommendPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.PullListViewFragment;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

/**
 * 搜索结果 - 推荐
 */
public class SearchResultRecommFragment extends PullListViewFragment {

    @InjectView(R.id.grid_view)
    PLAPullToRefreshGridView mPullListView;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    BrowseHomeRecommendPresenter presenter;
    SearchResultModel searchParams;
    // A related search tapped in the list searches its words (RsLayout's tag events).
    private BasePresenter tagListener;

    /**
     * searchParams is kept only as a field, while position and keyword travel in the arguments.
     */
    public static SearchResultRecommFragment newInstance(int position, String keyword, SearchResultModel searchParams) {
        SearchResultRecommFragment fragment = new SearchResultRecommFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        fragment.searchParams = searchParams;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        ButterKnife.inject(this, view);
        // Set before setupPullListView, which belongs to the base class.
        pullListView = mPullListView;
        mPullListView.addHeaderPlaceholder(headerHeight);
        setupPullListView();
        mPullListView.setAutoLoadMore(true);
        mPullListView.setHeaderPullable(false);
        mPullListView.setOnRefreshListener(new RecommLoadListener(this));
        presenter = new BrowseHomeRecommendPresenter(mPullListView, mEmptyWarnView);
        // The keyword is set before the first page is requested.
        presenter.setKeyword(getArguments().getString("keyword"));
        presenter.loadFirstPage();
        // A new listener is made on every view creation, matching the destroy call in
        // onDestroyView.
        tagListener = new SearchResultTagListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released and nulled before the tag listener is destroyed.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // tagListener is assigned in every onCreateView, which runs before this teardown in the
        // fragment lifecycle.
        tagListener.destroy();
        ButterKnife.reset(this);
    }
}
