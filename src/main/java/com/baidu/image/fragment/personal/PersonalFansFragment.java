/*
 * Shows a user's fans as one page of a parallax pager, loading pages through FansListPresenter
 * into a list that loads more at the bottom but cannot be pulled down. onCreateView reads the
 * position, user and "from" flag that newInstance put in the arguments, then sets up the list,
 * empty view and listeners. onActivityCreated creates the presenter and loads page one. A
 * user-action listener either reloads the list, deferring through pendingLoad while the fragment
 * is neither resumed nor visible, or updates one row's follow state. An optional user-info
 * listener swaps in fresh user data and rebuilds the presenter, and onDestroyView releases all
 * three subscribers.
 */
package com.baidu.image.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.impl.UserListItemClickListener;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.UserInfoEvent;
import com.baidu.image.model.UserActionEvent;
import com.baidu.image.presenter.FansListPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.parallaxviewpager.ListViewFragment;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.image.widget.pulllist.PullRefreshController;

public class PersonalFansFragment extends ListViewFragment implements PullRefreshController.LoadListener {

    @InjectView(R.id.listview)
    PullToRefreshListView mPullListView;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    FansListPresenter presenter;
    UserInfoProtocol userInfo;
    boolean fromArgument;

    FansUserListener userListener;

    FansEventListener eventListener;

    /**
     * These bundle keys must match the ones onCreateView reads back.
     */
    public static ListViewFragment newInstance(int position, UserInfoProtocol userInfo, boolean from) {
        PersonalFansFragment f = new PersonalFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("from", from);
        bundle.putParcelable("userKey", userInfo);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // position and headerHeight are inherited from ListViewFragment.
        position = getArguments().getInt("position");
        userInfo = getArguments().getParcelable("userKey");
        fromArgument = getArguments().getBoolean("from", false);
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        ButterKnife.inject(this, view);
        // The inherited listView field is assigned before setupListView runs.
        listView = mPullListView;
        mPullListView.setOnItemClickListener(new UserListItemClickListener(getActivity()));

        mPullListView.setAutoLoadMore(true); // 设置自动加载更多
        // Pull-down is disabled, so onRefresh is left empty and loads come only from onLoadMore.
        mPullListView.setHeaderPullable(false);
        mPullListView.setOnRefreshListener(this);

        // Reserves headerHeight at the top of the list; the empty view below gets the same top
        // margin so the two line up.
        mPullListView.addHeaderPlaceholder(headerHeight);

        View footerView =
                inflater.inflate(R.layout.common_footer_space, null);
        mPullListView.addFooterView(footerView);

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mEmptyWarnView.getLayoutParams();
        // The bottom margin equals the bottom bar height, keeping the empty warning clear of that
        // strip.
        params.setMargins(0, headerHeight, 0,
                getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth));
        mEmptyWarnView.setLayoutParams(params);

        setupListView();
        // The user-info listener exists only when the page was opened with the "from" flag and
        // nobody is logged in.
        if (fromArgument && !BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            userListener = new FansUserListener();
        }
        ensureEventListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has run, so the injected views and userInfo that the
        // presenter needs are set.
        reloadPresenter();
    }

    public void ensureEventListener() {
        if (eventListener == null) {
            eventListener = new FansEventListener();
        }
    }

    /**
     * Releasing the old presenter first leaves only one presenter feeding the list; the new one
     * loads page one straight away.
     */
    public void reloadPresenter() {
        if (presenter != null) {
            presenter.release();
        }
        presenter = new FansListPresenter(userInfo, getActivity(), mPullListView, mEmptyWarnView);
        presenter.loadFirstPage();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Skips the request while a page is already loading or when the presenter reports no
        // further pages.
        if (presenter != null && !presenter.isLoadingMore() && presenter.hasMore()) {
            presenter.loadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both resuming and becoming visible flush a reload that loadOrDefer postponed.
        resumePendingLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumePendingLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 取消事件监听器
        cancelRequest(presenter);
        cancelRequest(userListener);
        cancelRequest(eventListener);
        // Nulled so that ensureEventListener creates a new listener when the view is rebuilt.
        eventListener = null;
    }

    public void cancelRequest(EventSubscriber callback) {
        if (callback != null) {
            callback.release();
        }
    }

    // region load data

    /**
     * set when the fragment should reload data
     */
    public boolean pendingLoad = false;

    /**
     * reload data if needed
     */
    public final void resumePendingLoad() {
        if (pendingLoad) {
            refreshPresenter();
        }
        // Cleared even when presenter is null, so a deferred reload is dropped rather than retried
        // later.
        pendingLoad = false;
    }

    /**
     * loads data now, or defers it while the fragment is neither resumed nor visible
     */
    public final void loadOrDefer() {
        // Deferral happens only when the fragment is both not resumed and not visible; either
        // condition alone is enough to reload now.
        if (!isResumed() && !isVisible()) {
            pendingLoad = true;
        } else {
            refreshPresenter();
        }
    }

    public void refreshPresenter() {
        if (presenter != null) {
            presenter.reload();
        }
    }

    // endregion

    // region event listeners

    private class FansEventListener extends DataLoadListener<UserActionEvent> {

        @Override
        protected void onResult(UserActionEvent event) {
            switch (event.getType()) {
                // For type 3 the event data is a uid. If it matches this list's owner, the whole
                // list reloads; otherwise only that user's row takes the event's follow state.
                case 3:
                    if (userInfo.getUid().equals(event.getData())) {
                        loadOrDefer();
                    } else if (presenter != null) {
                        int followState = event.getState();
                        presenter.updateFollowState(event.getData(), followState);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class FansUserListener extends DataLoadListener<UserInfoEvent> {

        @Override
        protected void onResult(UserInfoEvent event) {
            // Events with a non-zero code or null user info are ignored and leave the listener
            // active.
            if (event.getCode() == 0) {
                UserInfoProtocol protocol = event.getUserInfo();
                if (protocol != null) {
                    userInfo = protocol;
                    reloadPresenter();
                    // cancel() is reached only after a usable result, once userInfo has been
                    // replaced and the presenter rebuilt.
                    cancel();
                }
            }
        }
    }

    // endregion
}
