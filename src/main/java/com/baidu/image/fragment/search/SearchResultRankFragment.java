/*
 * Search result tab ranking people for the searched tag. newInstance assigns searchParams to a
 * field. When it is present, onCreateView builds a HotPersonPresenter from a new HotPersonAdapter,
 * an inflated header view and the tag name read from searchParams, then loads data at once;
 * without it no presenter exists. Row taps go to RankItemClickListener and list refresh events to
 * RankRefreshListener. Unlike the sibling tabs, auto load-more is not switched on here.
 */
package com.baidu.image.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.HotPersonAdapter;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.presenter.HotPersonPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.PullListViewFragment;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

/**
 * 搜索结果 - 达人排行
 */
public class SearchResultRankFragment extends PullListViewFragment {

    @InjectView(R.id.grid_view)
    PLAPullToRefreshGridView mPullListView;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    HotPersonPresenter presenter;
    SearchResultModel searchParams;

    /**
     * Only position goes in the bundle; searchParams is assigned straight to the field.
     */
    public static SearchResultRankFragment newInstance(int position, SearchResultModel searchParams) {
        SearchResultRankFragment fragment = new SearchResultRankFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.searchParams = searchParams;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        ButterKnife.inject(this, view);
        pullListView = mPullListView;
        mPullListView.addHeaderPlaceholder(headerHeight);
        setupPullListView();
        mPullListView.setHeaderPullable(false);
        mPullListView.setOnRefreshListener(new RankRefreshListener(this));
        mPullListView.setOnItemClickListener(new RankItemClickListener(this));
        // A null searchParams leaves presenter null, and the grid has no data source.
        if (searchParams != null) {
            // Inflated with a null parent, so layout params are not taken from a container; the
            // presenter receives the header unattached.
            View headerView = inflater.inflate(R.layout.search_rank_header, null);
            // searchParams must carry subscribe info with tag info inside it; the tag name is
            // passed as the last argument.
            presenter = new HotPersonPresenter(getActivity(), new HotPersonAdapter(getActivity()),
                    mEmptyWarnView, mPullListView, headerView, searchParams.getSubscribeInfo().getSubscribeTagInfo().getTagName());
            presenter.loadData();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released and nulled, so each view creation pairs with exactly one release.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        ButterKnife.reset(this);
    }
}
