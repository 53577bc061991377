/*
 * One tab of an event page's pager, showing the event's selected pictures in a grid. The grid is
 * handed to the PullListViewFragment base through pullListView, gets headerHeight of top space and
 * an empty WalterPicAdapter. When the host is ActiveActivity, an ActivePicPresenter is built with
 * the event id and asked for the first page. Header pulling is off, and more pages come from auto
 * load-more through ActiveSelectedLoadListener.
 */
package com.baidu.image.fragment.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.adapter.WalterPicAdapter;
import com.baidu.image.presenter.ActivePicPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.PullListViewFragment;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;

/**
 * 活动页 - 精选图片
 */
public class ActiveSelectedFragment extends PullListViewFragment {

    @InjectView(R.id.grid_view)
    PLAPullToRefreshGridView mPullListView;

    ActivePicPresenter presenter;

    public static ActiveSelectedFragment newInstance(int position) {
        ActiveSelectedFragment fragment = new ActiveSelectedFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        // Must run before mPullListView is read; until then the field is null.
        ButterKnife.inject(this, view);
        // Assigned to the inherited field before setupPullListView runs.
        pullListView = mPullListView;
        mPullListView.addHeaderPlaceholder(headerHeight);
        setupPullListView();
        // Starts with an empty list and is passed to the presenter below.
        WalterPicAdapter adapter = new WalterPicAdapter(getActivity(), new ArrayList<PicProtocol>());
        mPullListView.setAdapter(adapter);
        mPullListView.setAutoLoadMore(true);
        mPullListView.setHeaderPullable(false);
        mPullListView.setOnRefreshListener(new ActiveSelectedLoadListener(this));
        // The empty view is looked up by id here rather than injected, and is used only when the
        // host is ActiveActivity.
        if (getActivity() instanceof ActiveActivity) {
            String activeId = ((ActiveActivity) getActivity()).getActiveId();
            presenter = new ActivePicPresenter(getActivity(), adapter, mPullListView,
                    (EmptyWarnView) view.findViewById(R.id.empty_view), activeId);
            presenter.loadMore();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields after the views are gone.
        ButterKnife.reset(this);
    }
}
