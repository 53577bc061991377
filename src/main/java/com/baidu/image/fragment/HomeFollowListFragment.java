/*
 * Shows the follow feed: a pull-to-refresh list with a header of up to two suggested users and a
 * footer with a check-all link. onCreateView adds the header and footer, then creates a
 * HomeFollowDataAdapter and a HomeFollowPresenter that is given this fragment. The fragment's
 * public methods update the empty state, the footer, the suggested users and the refresh
 * indicator, and the first refresh waits for the lazy load. A UserChangeListener reacts to
 * TitledCount events by removing pictures, updating follow state or refreshing, and defers follow
 * updates while isShowing is true. onDestroyView destroys the presenter and releases the listener.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.adapter.HomeFollowDataAdapter;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TitledCount;
import com.baidu.image.presenter.HomeFollowPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.UserInfoLayout;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

public class HomeFollowListFragment extends ViewPagerFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullRefreshController.LoadListener {

    PullToRefreshListView listView;

    ViewGroup headerLayout;
    EmptyWarnView emptyView;
    /**
     * Always two layouts, created in addSuggestHeader; slot i shows users.get(i).
     */
    UserInfoLayout[] userLayouts;
    /**
     * Last list passed to setSuggestUsers; may be null.
     */
    List<UserInfoProtocol> users;
    HomeFollowDataAdapter adapter;
    HomeFollowPresenter presenter;
    UserChangeListener userChangeListener;
    private View footView;
    /**
     * isShowing starts true, is false while the page is shown and true while it is hidden.
     * hasPendingRefresh records that a follow change arrived while isShowing was true, so
     * onPageShown can refresh later.
     */
    boolean hasPendingRefresh = false;
    boolean isShowing = true;

    /**
     * Looks only at the first two users, the ones bound to userLayouts; does nothing while users is
     * null.
     */
    private void updateFollowState(String uid, int state) {
        // A uid matching both of the two entries updates each of them.
        for (int i = 0; users != null && i < users.size() && i < 2; i++) {
            UserInfoProtocol info = users.get(i);
            if (uid.equals(info.getUid())) {
                info.setMyFollow(state);
                userLayouts[i].refreshFollow();
            }
        }
    }

    /**
     * The event type is carried in getCount and the id in getTitle; for type 3, getTotal also
     * carries the new follow state.
     */
    private class UserChangeListener extends EventSubscriber<TitledCount> {

        @Override
        protected void onEvent(TitledCount event) {
            int type = event.getCount();
            switch (type) {
                case 4:
                    adapter.removePicById(event.getTitle());
                    break;
                case 3:
                    // While isShowing is true the change is not applied here; onPageShown later
                    // refreshes the whole list instead of patching these rows.
                    if (isShowing) {
                        hasPendingRefresh = true;
                        return;
                    }
                    int state = event.getTotal();
                    String uid = event.getTitle();
                    updateFollowState(uid, state);
                    adapter.updateFollowState(uid, state);
                    break;
                case 1:
                    presenter.refresh();
                    break;
                default:
                    Logger.info("UserDataChangeListener", "do nothing on " + type);

            }

        }
    }

    /**
     * Shared by the suggest header title and the footer's check-all link. It is initialized with
     * the object, so it exists before onCreateView adds those views.
     */
    View.OnClickListener clickListener = new FollowMoreClickListener(this);

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Clears isShowing and runs a single refresh, however many follow changes were deferred.
        isShowing = false;
        if (hasPendingRefresh) {
            presenter.refresh();
            hasPendingRefresh = false;
        }
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        isShowing = true;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // First data load. The presenter already exists because initListData runs before
        // prepareLazyLoad in onCreateView.
        presenter.refresh();
    }

    /**
     * 显示空位
     */
    public void showEmptyState(int errorState) {
        // Does nothing while the adapter has rows. Otherwise it clears the empty view first. Then
        // state 1 shows the empty-follow message, 2 shows the load error with this fragment as
        // retry listener (onClick refreshes), and 3 shows loading; any other value leaves the view
        // as hideAll left it.
        if (adapter.getCount() == 0) {
            emptyView.hideAll();
            switch (errorState) {
                case 1:
                    emptyView.setIcon(R.drawable.warn_empty_found);
                    emptyView.setMessage(R.string.empty_index_follow);
                    break;
                case 2:
                    emptyView.setIcon(R.drawable.warn_empty_load_error);
                    emptyView.setMessage(R.string.warn_load_error_message);
                    emptyView.setClickListener(HomeFollowListFragment.this);
                    break;
                case 3:
                    emptyView.setLoading(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.home_follow_list_layout,
                null);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.follow_list);
        listView.setOnItemClickListener(this);
        listView.setHeaderPullable(true);
        listView.setAutoLoadMore(true);
        listView.setOnRefreshListener(this);
        emptyView = (EmptyWarnView) rootView.findViewById(R.id.empty_view);
        // Both helpers need listView, so they follow its lookup, and they run before initListData
        // sets the adapter.
        addSuggestHeader(inflater);
        addFooter(inflater);
        setPageFlag(1);
        this.initListData();
        prepareLazyLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initListData() {
        adapter = new HomeFollowDataAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        presenter = new HomeFollowPresenter(this, adapter);
        userChangeListener = new UserChangeListener();

    }

    /**
     * The presenter and the subscriber are torn down with the view; only a new onCreateView
     * creates them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
        if (userChangeListener != null) {
            userChangeListener.release();
            userChangeListener = null;
        }

    }

    /**
     * The footer link is shown for Disable and Error and hidden for every other state.
     */
    public void applyLoadMoreState(LoadMoreState loadState) {
        listView.setLoadMoreState(loadState);
        switch (loadState) {
            case Disable:
            case Error:
                footView.setVisibility(View.VISIBLE);
                break;
            default:
                footView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only when the presenter reports more; calls after onDestroyView
        // are ignored.
        if (presenter != null && presenter.hasMore()) {
            presenter.loadMore();
        }
    }

    public void stopRefresh() {
        listView.refreshComplete();
    }

    /**
     * Serves as the empty view's retry listener in error state 2.
     */
    @Override
    public void onClick(View v) {

        if (presenter != null) {
            presenter.refresh();
        }
    }

    public void addSuggestHeader(LayoutInflater inflater) {
        View suggestHeader = inflater.inflate(R.layout.home_follow_head_sug_user, null);
        headerLayout = (ViewGroup) suggestHeader
                .findViewById(R.id.head_view);
        View titleHeader = headerLayout.findViewById(R.id.head_view_title);
        titleHeader.setOnClickListener(clickListener);
        // Fixed at two slots, and neither setSuggestUsers nor updateFollowState touches more.
        userLayouts = new UserInfoLayout[2];
        for (int i = 0; i < 2; i++) {
            userLayouts[i] = new UserInfoLayout(getActivity());
            userLayouts[i].enableClick();
            userLayouts[i].setFollowData(NameTagTen.simpleName, "followTopRecommend");
            headerLayout.addView(userLayouts[i]);
        }
        listView.addHeaderView(suggestHeader);

    }

    public void addFooter(LayoutInflater inflater) {
        View footer = inflater.inflate(R.layout.home_follow_list_footview,
                null);
        footView = footer.findViewById(R.id.follow_footView);
        footView.findViewById(R.id.check_all).setOnClickListener(clickListener);
        listView.addFooter(footer);
        View footerSpace = inflater.inflate(R.layout.common_footer_space, null);
        listView.addFooterView(footerSpace);
    }

    /**
     * A null or empty list hides the whole header. Otherwise each of the two slots either shows
     * the matching user with their recommend reason or is hidden. With one user, slot 0 shows it
     * and slot 1 is gone; users past the second are not shown.
     */
    public void setSuggestUsers(List<UserInfoProtocol> sugUsers) {
        users = sugUsers;
        if (users == null) {
            headerLayout.setVisibility(View.GONE);
        } else {
            if (users.isEmpty()) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++) {
                    if (i >= sugUsers.size()) {
                        userLayouts[i].setVisibility(View.GONE);
                    } else {
                        userLayouts[i].setMtjData(NameTagTen.simpleName, "visitTopRecommend");
                        userLayouts[i].setVisibility(View.VISIBLE);
                        userLayouts[i].setDividerVisible(true);
                        userLayouts[i].setUserInfoWithSubtitle(
                                sugUsers.get(i), sugUsers.get(i).getRecomReason());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row's view tag picks the user. Suggested-user rows also log a stat whose label and
        // flag depend on whether the current user is a VIP, and album rows only read the user.
        // Rows with a null tag open nothing.
        Object tag = view.getTag();
        UserInfoProtocol userInfo = null;
        if (tag != null) {
            if (tag instanceof HomeFollowDataAdapter.SugUserViewHolder) {
                userInfo = ((HomeFollowDataAdapter.SugUserViewHolder) tag).getUserInfo();
                boolean isVipUser = BaiduImageApplication.getInstance().getUserManager()
                        .isVipUser();
                String label = isVipUser ? NameTagTen.simpleName : NameTagEleven.simpleName;
                String flag = isVipUser ? "visitFeedRecommend" : "clickRecommend";
                StatUtil.onEvent(getActivity(), label, flag);
                StatisticsManager.getInstance().recordEventAtPosition("focus",
                        "personclick", "flow");

            } else if (tag instanceof HomeFollowDataAdapter.AlbumViewHolder) {
                userInfo = ((HomeFollowDataAdapter.AlbumViewHolder) tag).getUserInfo();
            }
            UserInfoActivity.start(getActivity(), userInfo);
        }
    }

}
