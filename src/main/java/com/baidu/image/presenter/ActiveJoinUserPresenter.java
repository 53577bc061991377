/*
 * Pages through the users who joined an activity, shows them in a list, and fills a header with
 * the signed-in viewer's own rank. loadNextPage starts an operation bound to this subscriber, and
 * each response comes back in onEvent, which appends users, advances the page counter and calls
 * showMyRank. The page counter and the allLoaded flag are shared by these methods: the counter
 * sets where the next request starts, and the flag stops further requests. An empty or failed
 * first page turns the empty view into a message, while on a later page it ends paging.
 * updateFollowState edits a user the adapter already holds.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.ActiveJoinUserAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.BrowseActiveJoinUserOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.activejoin.BrowseActiveJoinUserResponse;
import com.baidu.image.protocol.activejoin.Data;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

/**
 * 参与活动列表Presenter
 */
public class ActiveJoinUserPresenter extends EventSubscriber<BrowseActiveJoinUserResponse> {

    Context context;
    EmptyWarnView emptyView;
    ListView listView;
    View headerView;
    ActiveJoinUserAdapter adapter;
    /**
     * Counts pages received with at least one user, not items; the request start is offset *
     * pageSize, so the third request starts at 2 * 50 = 100.
     */
    private int offset = 0;
    private int pageSize = 50;

    /** 是否正在加载 */
    private boolean loading = false;

    /** 是否加载完成 */
    private boolean allLoaded = false;
    String activeId;
    String activeTag;

    public ActiveJoinUserPresenter(Context context, ListView listView, View headerView,
            EmptyWarnView emptyView, String activeId, String activeTag) {
        this.context = context;
        this.emptyView = emptyView;
        this.activeId = activeId;
        this.listView = listView;
        this.headerView = headerView;
        this.activeTag = activeTag;
        // The adapter is created and attached once here, so each later response only adds to it.
        adapter = new ActiveJoinUserAdapter(this.context);
        this.listView.setAdapter(adapter);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Only allLoaded gates the request; the loading flag is set below and cleared in onEvent
        // but is not read by the shown code.
        if (!allLoaded) {
            BrowseActiveJoinUserOperation operation = new BrowseActiveJoinUserOperation("",
                    activeId, offset * pageSize, pageSize);
            // Binding this presenter routes the operation's response to onEvent.
            operation.bindRequester(this);
            operation.execute();
            loading = true;
        }

    }

    /*更新用户关注状态
    */
    public void updateFollowState(String uid, int myFollow) {
        // Scans the loaded users and updates only the first whose uid matches, refreshing the list
        // once; if none matches, nothing changes. uid must not be null, since equals is called on
        // it.
        List<UserInfoProtocol> dataList = adapter.getUsers();
        for (UserInfoProtocol userInfo : dataList) {
            if (uid.equals(userInfo.getUid())) {
                userInfo.setMyFollow(myFollow);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onEvent(BrowseActiveJoinUserResponse response) {
        loading = false;

        // Success needs code 0 and non-null data; any other response goes to the error branch
        // below.
        if (response.getCode() == 0 && response.getData() != null) {
            Data data = response.getData();
            if (data.getUserList() != null && data.getUserList().size() != 0) {
                // A page shorter than pageSize is taken as the last one, yet its users are still
                // added, e.g. 30 users with a size of 50. A last page of exactly 50 needs one
                // more, empty, response to set allLoaded.
                if (data.getUserList().size() < pageSize) {
                    allLoaded = true;
                }
                adapter.addUsers(data.getUserList());


                // 如果没登录则不显示我的排名信息
                UserInfoProtocol userInfo = response.getData().getMyActiveList();
                // The header is refilled after every non-empty page, but only when the response
                // carries the viewer's entry and the account is logged in.
                if(userInfo != null && BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
                    showMyRank(userInfo);
                }
                // The counter moves only after a non-empty page, so a retry after a failure asks
                // for the same start index again.
                offset++;
            } else {
                // The empty message appears only when nothing has loaded yet; an empty later page
                // just ends paging quietly.
                if (offset == 0) {
                    emptyView.hideAll();
                    emptyView.setIcon(R.drawable.warn_empty);
                    emptyView.setMessage(R.string.active_join_user_none);
                }
                allLoaded = true;
            }
        } else {
            // A failure on the first page shows a retry view that shows loading and calls
            // loadNextPage again. A failure on a later page stops paging and shows a toast.
            if (offset == 0) {
                emptyView.hideAll();
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(new SubscribeLoadRetryListener(this));
            } else {
                allLoaded = true;
                UiUtils.showNetErrorToast(context);
            }
        }
    }

    /**
     * @Title: showMyRank
     * @Description: 填充自己的排名信息模块
     * @param myActiveList 用户的信息
     */
    private void showMyRank(final UserInfoProtocol myActiveList) {
        // 初始化排名的样式，含“+”号的
        TextView rankTextView = (TextView) headerView.findViewById(R.id.rank_view);
        // Ranks up to 999 show as the number with the plus mark hidden; a rank such as 1200 shows
        // the fixed hint string with the plus mark visible.
        if(myActiveList.getRankValue() <= 999) {
            rankTextView.setText(ResourceUtils.buildNumberSpanWithOffset(context,
                    "" + myActiveList.getRankValue(), (int)context.getResources().getDimension(R.dimen.hot_head_rank_value_paddingtop_size)));
            headerView.findViewById(R.id.rank_view_plus).setVisibility(View.INVISIBLE);
        } else {
            headerView.findViewById(R.id.rank_view_plus).setVisibility(View.VISIBLE);
            String strRank = context.getResources().getString(R.string.hot_person_rank_out_hint);
            rankTextView.setText(ResourceUtils.buildNumberSpanWithOffset(context, strRank, (int)context.getResources().getDimension(R.dimen.hot_head_rank_value_paddingtop_size)));
        }

        // 初始化用户头像、用户名和类型
        AvatarImageView avatarView = AvatarImageView.class.cast(headerView.findViewById(R.id.self_user_avatar));
        avatarView.setUser(myActiveList);

        TextView userNameTextView = (TextView) headerView.findViewById(R.id.self_user_name);
        userNameTextView.setText(myActiveList.getUserName());

        UserTypeView userTypeView = (UserTypeView) headerView.findViewById(R.id.self_user_type);
        userTypeView.setUserType(myActiveList);

        // 上传自拍的点击处理
        headerView.findViewById(R.id.upload_image).setOnClickListener(new UploadClickListener(this));

        // 点击查看专属图片时候的函数
        View clickView = headerView.findViewById(R.id.click_zone_to_personal);
        // The click zone may be absent from the header layout, so the listener is attached only
        // when the view exists.
        if (clickView != null) {
            clickView.setOnClickListener(new UserInfoClickListener(this, myActiveList));
        }

        // 如果已参与活动
        TextView joinTextView = (TextView) headerView.findViewById(R.id.hot_text);
        // The join text changes only when the viewer's uid is among the users loaded so far;
        // otherwise it keeps its current text. Because this runs after each page is added, a later
        // page can still find the viewer.
        List<UserInfoProtocol> users = adapter.getUsers();
        if (users == null || users.size() == 0) {
            return;
        } else {
            for (UserInfoProtocol userInfo : users) {
                if (userInfo.getUid().equals(myActiveList.getUid())) {
                    joinTextView.setText(R.string.active_userlist_join_text);
                    return;
                }
            }
        }
    }

}
