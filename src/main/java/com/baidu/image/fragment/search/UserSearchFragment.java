/*
 * User tab of the search screen. onCreateView binds views with ButterKnife, starts a hot-users
 * request carrying the current user's uid and the current time, and wires click and scroll
 * listeners on the lists. It also registers a search-history presenter with the activity and
 * creates a suggestion presenter. showSuggestions, showResults and showUserList each make one of
 * three states visible by toggling the two content sections, the suggestion list and the
 * queried-user list. A follow-event subscriber patches follow state in the hot-users list, and
 * onDestroy destroys and nulls every presenter.
 */
package com.baidu.image.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.config.stat.UserSearchStatTag;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.impl.UserSearchListItemClickListener;
import com.baidu.image.model.TitledCount;
import com.baidu.image.presenter.HotUsersPresenter;
import com.baidu.image.presenter.SearchHistoryPresenter;
import com.baidu.image.presenter.SugPresenter;
import com.baidu.image.protocol.hotusers.HotUsersProtocolRequest;
import com.baidu.image.view.SearchTitleBar;
import com.baidu.image.view.TagFlowContainer;

/**
 * 搜索页面的用户界面
 */
public class UserSearchFragment extends ViewPagerFragment implements SearchHost {

    @InjectView(R.id.history_search_tag)
    TagFlowContainer mTagFlowContainer;

    @InjectView(R.id.clear_search_history)
    View mClearSearchHistory;

    @InjectView(R.id.hot_rank_hot)
    ListView mHotUserList;

    @InjectView(R.id.sug)
    ListView listView;

    @InjectView(R.id.query_users)
    ListView userListView;


    /**
     * Shared with the activity through setHistoryPresenter in onCreateView.
     */
    private SearchHistoryPresenter historyPresenter;
    private UserSearchResultHandler resultHandler;
    private View rootview;
    private SugPresenter userSugPresenter;
    SearchActivity activity;
    /**
     * Must be set through setTitleBar before onCreateView, because the history and suggestion
     * presenters receive it at construction.
     */
    private SearchTitleBar titleBar;

    private HotUsersPresenter hotUserPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast once here; the host activity must be a SearchActivity.
        activity = (SearchActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(
                R.layout.fragment_search_user, null);
        ButterKnife.inject(this, rootview);
        HotUsersProtocolRequest request = new HotUsersProtocolRequest();
        // Requires the application to have a current user, since getUid is called on it directly.
        request.setUid(BaiduImageApplication.getInstance().getCurrentUser().getUid());
        // The timestamp is the current time in milliseconds, sent as a decimal string.
        request.setTimestamp(String.valueOf(System.currentTimeMillis()));
        this.hotUserPresenter = new HotUsersPresenter(getActivity(),
                request,
                mHotUserList);
        this.hotUserPresenter.loadData();
        // The hot-user list gets a listener with no event category or label, unlike the query list
        // below, which reports "visit" under UserSearchStatTag.
        mHotUserList.setOnItemClickListener(
                new UserSearchListItemClickListener(activity));
        UserSearchListItemClickListener l = new UserSearchListItemClickListener(activity);
        l.setEventCategory(UserSearchStatTag.simpleName);
        l.setEventLabel("visit");
        userListView.setOnItemClickListener(l);
        // The scroll listener receives this fragment.
        userListView.setOnScrollListener(new UserSearchScrollListener(this));

        historyPresenter = new SearchHistoryPresenter(activity,
                mTagFlowContainer, titleBar, mClearSearchHistory);
        // The activity keeps this presenter alongside the fragment.
        activity.setHistoryPresenter(historyPresenter);
        historyPresenter.loadSearchHistory();
        // A new handler is built on each onCreateView.
        resultHandler = new UserSearchResultHandler();

        userSugPresenter = new SugPresenter(activity, titleBar, listView);
        return rootview;
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onPageUnselected() {

    }

    /**
     * Null until onCreateView has injected the views.
     */
    public ListView getUserListView() {
        return userListView;
    }

    @Override
    public void onTabReset() {

    }

    @Override
    public void showSuggestions(String prefix) {
        // Hides everything except the suggestion list, then asks the presenter for suggestions for
        // prefix if it exists.
        rootview.findViewById(R.id.fragment_part1).setVisibility(View.GONE);
        rootview.findViewById(R.id.fragment_part2).setVisibility(View.GONE);
        rootview.findViewById(R.id.query_users).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (userSugPresenter != null) {
            userSugPresenter.requestSug(prefix);
        }
    }

    @Override
    public void showResults() {
        rootview.findViewById(R.id.fragment_part1).setVisibility(View.VISIBLE);
        rootview.findViewById(R.id.fragment_part2).setVisibility(View.VISIBLE);
        // The queried-user list stays hidden here, so showResults returns to the two default
        // sections.
        rootview.findViewById(R.id.query_users).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void setTitleBar(SearchTitleBar bar) {
        this.titleBar = bar;
    }

    /**
     * Shows only the queried-user list, the third state besides suggestions and results.
     */
    public void showUserList() {
        rootview.findViewById(R.id.fragment_part1).setVisibility(View.GONE);
        rootview.findViewById(R.id.fragment_part2).setVisibility(View.GONE);
        rootview.findViewById(R.id.query_users).setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Each presenter is destroyed and then nulled, so a second onDestroy skips it.
        if (hotUserPresenter != null) {
            hotUserPresenter.destroy();
            hotUserPresenter = null;
        }
        if (historyPresenter != null) {
            historyPresenter.destroy();
            historyPresenter = null;
        }
        if (userSugPresenter != null) {
            userSugPresenter.destroy();
            userSugPresenter = null;
        }
        super.onDestroy();
    }


    /**
     * 关注事件处理事件
     */
    private class UserSearchResultHandler extends
            EventSubscriber<TitledCount> {

        @Override
        protected void onEvent(TitledCount event) {
            // Only events with count 3 are handled: the hot-user row named by getTitle gets follow
            // state getTotal; unlike the personal follow page, there is no current-user case.
            switch (event.getCount()) {
                case 3:
                    int follow2 = event.getTotal();
                    hotUserPresenter.updateFollowState(
                            event.getTitle(), follow2);
                    break;
                default:
                    break;
            }
        }
    }


}
