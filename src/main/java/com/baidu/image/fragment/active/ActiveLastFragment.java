/*
 * One tab of an event page's pager, showing the newest pictures of the event in a grid.
 * onCreateView injects the views, hands the grid to the PullListViewFragment base through
 * pullListView, reserves header space and wires an empty WalterImageAdapter. Only when the host is
 * ActiveActivity does it build an ActiveNewPicPresenter with the event id and ask it for the first
 * page. Header pulling is off, so further pages come from auto load-more through
 * ActiveLastLoadListener.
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
import com.baidu.image.adapter.WalterImageAdapter;
import com.baidu.image.presenter.ActiveNewPicPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.PullListViewFragment;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;

/**
 * 活动页 - 最新图片
 */
public class ActiveLastFragment extends PullListViewFragment {

    @InjectView(R.id.grid_view)
    PLAPullToRefreshGridView mPullListView;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    ActiveNewPicPresenter presenter;

    public static ActiveLastFragment newInstance(int position) {
        ActiveLastFragment fragment = new ActiveLastFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        // Injection must run first, because the annotated fields stay null until it does.
        ButterKnife.inject(this, view);
        // The inherited pullListView field is set before setupPullListView and the header
        // placeholder are used.
        pullListView = mPullListView;
        // Reserves headerHeight pixels at the top of the grid, a value the base class holds.
        mPullListView.addHeaderPlaceholder(headerHeight);
        setupPullListView();
        // The adapter starts with an empty list and is handed to the presenter below.
        WalterImageAdapter adapter = new WalterImageAdapter(getActivity(), new ArrayList<PicProtocol>());
        mPullListView.setAdapter(adapter);
        mPullListView.setAutoLoadMore(true);
        mPullListView.setHeaderPullable(false);
        mPullListView.setOnRefreshListener(new ActiveLastLoadListener(this));
        // Under any other host activity no presenter is made, so presenter stays null and the grid
        // stays empty.
        if (getActivity() instanceof ActiveActivity) {
            String activeId = ((ActiveActivity) getActivity()).getActiveId();
            presenter = new ActiveNewPicPresenter(getActivity(), adapter, mPullListView, mEmptyWarnView, activeId);
            presenter.loadMore();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields so the fragment no longer holds the old views once they
        // are destroyed.
        ButterKnife.reset(this);
    }
}
