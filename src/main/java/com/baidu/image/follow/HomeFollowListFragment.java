/*
 * Shows a pull-to-refresh list of feed items from followed users, with a header of up to two
 * recommended users, a hidden upload-progress header and a footer. The list is not built in
 * onCreateView: the base class calls createContentView on the first onPageShown. createContentView
 * wires the list, headers, adapter, FollowFeedLoader and UserDataChangeReceiver. The loader
 * refreshes and pages the feed, and public setters such as setEmptyState, setLoadMoreState and
 * setRecommendUsers update the views. Follow events and page callbacks share the visible and
 * pendingRefresh flags, so a follow event can be held as a queued refresh until a later page
 * selection.
 */
package com.baidu.image.follow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.fragment.DelayCreateViewPagerFragment;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.log.constants.ClickLogConstants;
import com.baidu.image.log.constants.FeedLogConstants;
import com.baidu.image.model.EventMessage;
import com.baidu.image.presenter.FollowNewsPresenter;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.RefreshToastView;
import com.baidu.image.view.ReturnTopView;
import com.baidu.image.view.UserInfoLayout;
import com.baidu.image.view.VideoUploadProgressView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

public class HomeFollowListFragment extends DelayCreateViewPagerFragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, PullRefreshController.LoadListener {
    /**
     * The list view, adapter and loader are null until createContentView has run, and loader is
     * null again after onDestroyView.
     */
    PullToRefreshListView listView;
    HomeFollowDataAdapter adapter;
    private View footView;
    FollowFeedLoader loader;
    NormalEmptyWarnView emptyView;
    RefreshToastView refreshToastView;
    ViewGroup headView;
    UserInfoLayout[] userInfoLayouts;
    List<UserInfoProtocol> friendProtocols;
    private VideoUploadProgressView uploadProgressView;

    ReturnTopView returnTopView;

    UserDataChangeReceiver userDataListener;
    /**
     * Set by a follow event while visible is true, and cleared once a queued loader.start() has
     * run.
     */
    boolean pendingRefresh = false;
    /**
     * onPageSelected sets this to false and onPageUnselected sets it to true; the follow-event
     * branch in UserDataChangeReceiver reads it.
     */
    boolean visible = true;
    private FollowNewsPresenter presenter;
    /**
     * Never changes, and is always handed to the adapter as its source value in initAdapter.
     */
    private final String cursor = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PerfTracer.begin and PerfTracer.end bracket each lifecycle callback in this class, so
        // each super call is measured between them.
        PerfTracer.begin();
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        setPageFlag(1);
        // This runs only when the loader already exists; otherwise a queued refresh waits for
        // onPageSelected.
        showRefreshMessageIfNecessary();
        PerfTracer.end();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        PerfTracer.begin();
        super.onActivityCreated(savedInstanceState);
        PerfTracer.end();
    }

    @Override
    public void onStart() {
        PerfTracer.begin();
        super.onStart();
        PerfTracer.end();
    }

    @Override
    public void onResume() {
        PerfTracer.begin();
        super.onResume();
        PerfTracer.end();
    }

    @Override
    public void onStop() {
        PerfTracer.begin();
        super.onStop();
        PerfTracer.end();
    }

    @Override
    public void onDestroyView() {
        PerfTracer.begin();
        super.onDestroyView();
        // The loader and receiver are created with the content view, so they are released here and
        // nulled, which makes later onRefresh, onLoadMore and onClick calls no-ops.
        if (loader != null) {
            loader.destroy();
            loader = null;
        }

        if (userDataListener != null) {
            userDataListener.destroy();
            userDataListener = null;
        }

        PerfTracer.end();
    }

    @Override
    public void onDestroy() {
        PerfTracer.begin();
        // Once the presenter is dropped, loadData does nothing.
        presenter = null;
        super.onDestroy();
        PerfTracer.end();
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        visible = false;
        if (pendingRefresh) {
            // Runs a follow-triggered refresh that was queued while visible was true.
            loader.start();
            pendingRefresh = false;
        }
    }

    @Override
    public void onPageUnselected() {
        super.onPageUnselected();
        visible = true;
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // super.onPageShown builds the content on the first show and so creates the loader; it
        // must run before loader.start(), or loader would still be null.
        loader.start();
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.home_follow_list_layout, null);
        // The title bar is shared with other pages, so this page hides its back button.
        rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
        TextView titleText = ((TextView) rootView.findViewById(R.id.title_text));
        titleText.setText(R.string.str_follow_page);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.follow_list);
        listView.setOnItemClickListener(this);
        listView.setHeaderPullable(true);
        listView.setAutoLoadMore(true);
        listView.setOnRefreshListener(this);
        refreshToastView = (RefreshToastView) rootView.findViewById(R.id.refresh_toast_view);

        //返回顶部
        returnTopView = (ReturnTopView) rootView.findViewById(R.id.return_top_btn);
        returnTopView.setmAnchorListView(listView);
        // Binds the return-to-top button to this list.
        returnTopView.setAnchorType(5);

        // 下滑监听
        listView.setOnScrollListener(new ScrollStateListener(this));

        // Pull movement reports go to a listener that holds this fragment.
        listView.setOnMoveYListener(new PullStateListener(this));
        emptyView = (NormalEmptyWarnView) rootView.findViewById(R.id.empty_view);
        // Header order matters: the recommended-user header is added first and the upload header
        // second, and both go in before the adapter is set.
        addSuggestHeader(inflater);
        addUploadHeader();
        addFooter(inflater);
        initAdapter();
        return rootView;
    }

    public void setEmptyState(int state) {
        // All empty-view states are cleared first, so a non-empty list always shows none of them.
        // For example, with 3 rows it hides everything and returns; with 0 rows and state 2 it
        // shows the error state and retries on click through onClick.
        emptyView.hideAll();
        if (adapter.getCount() != 0) {
            emptyView.hideAll();
            return;
        }

        switch (state) {
            case 1:
                emptyView.setIcon(R.drawable.warn_guest_zan_emptyview);
                emptyView.setMessage(R.string.empty_index_follow);
                break;
            case 2:
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
                break;
            case 3:
                emptyView.setLoading(true);
                break;
            default:
                break;
        }
    }

    /**
     * A refresh queued by a follow event is run once the loader exists; its first page shows the
     * refresh message.
     */
    private void showRefreshMessageIfNecessary() {
        if (pendingRefresh && loader != null) {
            loader.start();
            pendingRefresh = false;
        }
    }

    public void showRefreshMessage(int result) {
        CharSequence content;
        // A positive count, such as 5, formats it into the refresh message; zero or a negative
        // count shows the no-new-content message.
        if (result > 0) {
            content = getString(R.string.refresh_message, result);
        } else {
            content = getString(R.string.refresh_no_message);
        }
        showRefreshToast(content);
    }

    public void showRefreshToast(CharSequence msg) {
        refreshToastView.setContent(msg);
        refreshToastView.show();
    }

    private void initAdapter() {
        adapter = new HomeFollowDataAdapter(getActivity());
        adapter.setSourceFrom(cursor);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        // The loader receives this fragment and the adapter.
        loader = new FollowFeedLoader(this, adapter);
        userDataListener = new UserDataChangeReceiver();
    }

    public void setLoadMoreState(LoadMoreState loadMoreState) {
        listView.setLoadMoreState(loadMoreState);
        switch (loadMoreState) {
            // The footer holding the check-all link is shown only when loading more is disabled or
            // has failed; every other state hides it.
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
        if (loader != null) {
            loader.start();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging is asked for only when the loader reports that more can be loaded.
        if (loader != null && loader.canLoadMore()) {
            loader.loadMore();
        }
    }

    public void refreshList() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the empty view uses this listener, through setEmptyState state 2, so a click on it
        // is a retry that restarts the loader and reports a failure-click event.
        if (v == emptyView) {
            if (loader != null) {
                loader.start();
                ImageStatisticsManager.getInstance().reportPageEventSimple("focus", "failclick");
            }
        }
    }

    public void addSuggestHeader(LayoutInflater inflater) {
        View headerDividerView = inflater.inflate(R.layout.home_follow_head_sug_user, null);
        headView = (ViewGroup) headerDividerView.findViewById(R.id.head_view);
        headView.findViewById(R.id.head_view_title).setOnClickListener(clickListener);
        // There are exactly two slots, and updateFollowState and setRecommendUsers both rely on
        // this length.
        userInfoLayouts = new UserInfoLayout[2];
        for (int i = 0; i < 2; i++) {
            userInfoLayouts[i] = new UserInfoLayout(getActivity());
            userInfoLayouts[i].enableClick();
            String logKey;
            logKey = FeedLogConstants.LOG_KEY;
            userInfoLayouts[i].setFollowData(logKey, "followTopRecommend");
            headView.addView(userInfoLayouts[i]);
        }
        // An 8dp spacer in the follow background colour closes off the recommended-user header.
        View borderLine = new View(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dipToPx(getActivity(), 8f));
        borderLine.setLayoutParams(params);
        borderLine.setBackgroundColor(getResources().getColor(R.color.home_follow_bg));
        borderLine.setClickable(false);
        headView.addView(borderLine);
        listView.addHeaderView(headerDividerView);
    }

    private void addUploadHeader() {
        uploadProgressView = new VideoUploadProgressView(getActivity());
        uploadProgressView.setProssDoingTips(R.string.videouploadprogressview_doing_tips);
        // The progress view is wrapped in a LinearLayout so that its 2dp top and 10dp bottom
        // margins take effect inside the list header; it starts hidden.
        LinearLayout layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int bottomMargin = UiUtils.dipToPx(getActivity(), 10f);
        params.setMargins(0, UiUtils.dipToPx(getActivity(), 2f), 0, bottomMargin);
        uploadProgressView.setVisibility(View.GONE);
        uploadProgressView.setLayoutParams(params);
        uploadProgressView.setClickable(false);
        layout.addView(uploadProgressView);
        listView.addHeaderView(layout);
    }

    public void addFooter(LayoutInflater inflater) {
        // Two footers are added: the inflated layout whose inner view setLoadMoreState toggles,
        // and a common spacer.
        View footerAndDivider = inflater.inflate(R.layout.home_follow_list_footview, null);
        footView = footerAndDivider.findViewById(R.id.follow_footView);
        footView.findViewById(R.id.check_all).setOnClickListener(clickListener);
        listView.addFooterView(footerAndDivider);
        View footerSpace = inflater.inflate(R.layout.common_footer_space, null);
        listView.addFooterView(footerSpace);
    }

    /**
     * This is a field initializer, so it runs at construction; it is already set when
     * createContentView attaches it to the header title and the check-all link.
     */
    View.OnClickListener clickListener = new MoreClickListener(this);

    private void updateFollowState(String userId, int followstate) {
        // Only the first two recommended users are checked, because only they have layouts. A
        // matching uid updates the stored follow state and refreshes the layout at the same index.
        // userId must not be null, since equals is called on it.
        for (int i = 0; friendProtocols != null && i < friendProtocols.size(); i++) {
            if (i < 2) {
                UserInfoProtocol friendProtocol = friendProtocols.get(i);
                if (friendProtocol != null) {
                    if (userId.equals(friendProtocol.getUid())) {
                        friendProtocol.setMyFollow(followstate);
                        if (i >= 0 && i < userInfoLayouts.length) {
                            userInfoLayouts[i].refreshFollow();
                        }
                    }
                }
            }
        }
    }

    public void setRecommendUsers(@NonNull List<UserInfoProtocol> users) {
        String logKey;
        String logAction;
        // The list is stored before the checks so that updateFollowState sees the same entries. A
        // null or empty list hides the whole header.
        friendProtocols = users;
        if (friendProtocols == null) {
            headView.setVisibility(View.GONE);
            return;
        }
        if (friendProtocols.isEmpty()) {
            headView.setVisibility(View.GONE);
            return;
        }
        headView.setVisibility(View.VISIBLE);

        for (int i = 0; i < userInfoLayouts.length; i++) {
            // If there are fewer users than slots, the extra slots are hidden. For example, one
            // user shows slot 0 and hides slot 1.
            if (i >= users.size()) {
                userInfoLayouts[i].setVisibility(View.GONE);
                continue;
            }
            logKey = FeedLogConstants.LOG_KEY;
            logAction = "visitTopRecommend";
            userInfoLayouts[i].setMtjData(logKey, logAction);
            userInfoLayouts[i].setVisibility(View.VISIBLE);
            userInfoLayouts[i].setFollowButtonVisible(true);
            userInfoLayouts[i].setUserInfo(users.get(i));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoProtocol user = null;
        Object object = view.getTag();
        String logKey;
        String logAction;
        // Only views tagged with the adapter's ViewHolder react. The click is logged under the
        // click key when the user is logged out and under the feed key when logged in, and then
        // the user's page opens.
        if (object != null && object instanceof HomeFollowDataAdapter.ViewHolder) {
            HomeFollowDataAdapter.ViewHolder viewHolder = (HomeFollowDataAdapter.ViewHolder) object;
            user = viewHolder.getUserInfo();
            boolean isLogin = UserManager.getInstance().isLoggedIn();
            if (!isLogin) {
                logKey = ClickLogConstants.LOG_KEY;
                logAction = "clickRecommend";
            } else {
                logKey = FeedLogConstants.LOG_KEY;
                logAction = "visitFeedRecommend";
            }
            StatUtil.onEvent(getActivity(), logKey, logAction);
            ImageStatisticsManager.getInstance().reportPageEventWithPos("focus", "personclick", "flow");
            UserInfoActivity.start(getActivity(), user);
        }
    }

    public void setPresenter(FollowNewsPresenter presenter) {
        this.presenter = presenter;
    }

    public void loadData() {
        if (presenter != null) {
            presenter.load();
        }
    }

    private class UserDataChangeReceiver extends EventReceiver {
        @Override
        protected void onReceiveEvent(Object event) {
            // Every event is cast to EventMessage without a check.
            EventMessage message = (EventMessage) event;
            handleUserDataChange(message);
        }

        protected void handleUserDataChange(EventMessage message) {
            int event = message.getType();
            switch (event) {
                case 7:
                    // 喜欢更新
                    if (message.getSenderHash() != getActivity().hashCode()) {
                        adapter.updateLikeState(message.getId(), message.getValue());
                    }
                    break;
                case 3:
                    // 关注更新
                    if (visible) {
                        pendingRefresh = true;
                    } else {
                        int isFollow = message.getValue();
                        String followUid = message.getId();
                        updateFollowState(followUid, isFollow);
                        adapter.updateFollowState(followUid, isFollow);

                    }
                    break;
                case 1:
                    // Event type 1 restarts the loader. Event type 4 removes the picture with the
                    // message id from the adapter.
                    loader.start();
                    break;
                case 4:
                    adapter.removePic(message.getId());
                    break;
                default:
                    Logger.debug("UserDataChangeListener", "do nothing on " + event);
                    break;
            }
        }
    }
}
