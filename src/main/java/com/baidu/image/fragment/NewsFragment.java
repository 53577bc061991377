/*
 * Shows the message centre as a swipe-menu list that mixes notice groups and chat conversations.
 * One `messages` list is shared by the adapter, the unread-badge updater and both presenters. The
 * presenters fill the list and refresh the adapter, while this fragment only routes clicks and
 * swipes. NoticeNumPresenter handles the notice counts and ChatInboxPresenter handles
 * conversations. A push-message subscriber and the result of the notice-list screen both trigger a
 * notice-count refresh. onDestroyView releases the presenters and subscribers created in
 * onCreateView.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ChatActivity;
import com.baidu.image.activity.NoticeListActivity;
import com.baidu.image.adapter.NoticeListAdapter;
import com.baidu.image.controller.UnreadBadgeUpdater;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.model.ConversationItem;
import com.baidu.image.presenter.ChatInboxPresenter;
import com.baidu.image.presenter.NoticeNumPresenter;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.utils.UiUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 认证用户 -> 消息Fragment
 *
 */
public class NewsFragment extends ViewPagerFragment implements
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener,
        SwipeMenuListView.OnSwipeListener {

    private SwipeMenuListView listView;
    /**
     * Shared by reference with the adapter, UnreadBadgeUpdater and both presenters; replacing this
     * object would disconnect them.
     */
    ArrayList<ConversationItem> messages = new ArrayList<ConversationItem>();
    NoticeListAdapter adapter;
    private SwipeMenuCreator menuCreator;
    private NoticeNumPresenter noticePresenter;
    private ChatInboxPresenter messagePresenter;
    private UnreadBadgeUpdater messageController;
    private PushMessageListener2 pushListener;
    private EventSubscriber messageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_news_main_layout,
                container, false);
        ImageView back = (ImageView) view.findViewById(R.id.title_back);
        back.setVisibility(View.GONE);
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(R.string.news_fragment_notice_title);

        listView = (SwipeMenuListView) view.findViewById(R.id.notice_listview);

        // A spacer footer is added after the rows; clearing its click listener keeps taps on it
        // from acting as a row click.
        View footView = inflater.inflate(R.layout.common_footer_space, null,
                false);
        footView.setOnClickListener(null);
        listView.addFooterView(footView);
        // The adapter wraps the same list the presenters later modify.
        adapter = new NoticeListAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        // step 1. create a MenuCreator
        initMenuCreator(); // 创建菜单创造器对象，规定了每个滑动条目的构成
        listView.setMenuCreator(menuCreator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(this);
        // set SwipeListener

        listView.setOnSwipeListener(this);
        listView.setOnItemClickListener(this);
        // All three helpers get the same list, and the presenters also get the adapter so they can
        // refresh the view after changing it.
        messageController = new UnreadBadgeUpdater(messages);
        noticePresenter = new NoticeNumPresenter(getActivity(), messages,
                adapter, messageController);
        messagePresenter = new ChatInboxPresenter(getActivity(), messages,
                adapter, messageController);
        // Both subscribers are created here and released in onDestroyView, so their lifetime
        // matches the view's.
        pushListener = new PushMessageListener2();
        messageListener = new NewsFriendStatusCallback(this);
        return view;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
        // A manual refresh reloads contacts with the flag set to true; the background load in
        // loadIfNeeded goes through the presenter's own check instead.
        messagePresenter.loadContacts(true);
    }

    @Override
    public void loadIfNeeded() {
        super.loadIfNeeded();
        messagePresenter.loadIfNeeded();
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * 滑动菜单生成,显示删除按钮
     */
    private void initMenuCreator() {
        // Created only once, so a recreated view reuses the same creator.
        if (menuCreator == null) {
            menuCreator = new NewsSwipeMenuListener(this);
        }
    }

    /**
     * 添加删除条目
     *
     * @param menu
     */
    void addDeleteItem(SwipeMenu menu) {
        // Builds a delete button with a fixed 16 title size, a width taken from a dimension
        // resource and a white title on the delete background colour, then appends it to the given
        // menu.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
        deleteItem.setBackground(new ColorDrawable(getResources().getColor(
                R.color.news_fragment_delete_bg)));
        deleteItem.setWidth(getResources().getDimensionPixelOffset(
                R.dimen.news_fragment_delete_menu_width));
        deleteItem.setTitle(getResources()
                .getString(R.string.news_fragment_delete_menu_text));
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        menu.addMenuItem(deleteItem);
    }

    /**
     * Menu index 0 removes the conversation at the row position through the presenter; other
     * indices are ignored.
     */
    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                if (messagePresenter != null) {
                    messagePresenter.removeItem(position);
                    StatisticsManager.getInstance().recordEvent("massage", "dialogremove");
                }
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Visitors who are not VIP users get a login dialog, and nothing opens.
        if (!BaiduImageApplication.getInstance().getUserManager().isVipUser()) {
            UiUtils.createLoginDialog(getActivity()).show();
            return;
        }
        // The footer sits at index messages.size(), so this bound also filters out taps on the
        // footer.
        if (position >= 0 && position < messages.size()) {
            // Rows 0–3 are notice groups, and the group type is one-based; for example, row 2
            // sends groupType 3. The row's last message is used as the list title.
            if (position >= 0 && position < 4) {
                int groupType = position + 1;
                if (this.noticePresenter != null) {
                    noticePresenter.clearNoticeNum(position);
                }
                Intent intent = new Intent(getActivity(),
                        NoticeListActivity.class);
                intent.putExtra("notice_group_type", groupType);
                intent.putExtra("notice_title_name", adapter.getModel(position)
                        .getLastMessage());
                // Request code 1001 makes onActivityResult refresh the notice counts on return.
                startActivityForResult(intent, 1001);
            } else {
                // Every later row is a conversation, opened by the other user's uid.
                Intent i = new Intent(getActivity(), ChatActivity.class);
                i.putExtra(ChatActivity.userIdExtraKey,
                        messages.get(position).getUserInfo().getUid());
                startActivity(i);
                StatisticsManager.getInstance().recordEvent("massage", "dialogclick");
            }
        }
    }

    @Override
    public void onSwipeStart(int position) {

    }

    // the first four rows are notice groups
    @Override
    public void onSwipeEnd(int position) {
        // Notice-group rows may not keep a swipe menu open, so the menu is closed as soon as the
        // swipe ends; conversation rows keep their delete button visible.
        if (position < 4)
            listView.smoothCloseMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts are re-requested whatever the result code is, because the user may have read
        // notices before returning.
        switch (requestCode) {
            case 1001:
                if (noticePresenter != null) {
                    noticePresenter.requestNoticeNum();
                }
        }
    }

    @Override
    public void onDestroyView() {
        // Each helper is null-checked because onDestroyView can run on a view whose setup did not
        // finish.
        if (noticePresenter != null) {
            noticePresenter.destroy();
        }
        if (messagePresenter != null) {
            messagePresenter.destroy();
        }
        if (pushListener != null) {
            pushListener.release();
        }
        if (messageListener != null) {
            messageListener.release();
        }
        super.onDestroyView();
    }

    /**
     * Any push message reaching this subscriber triggers a fresh notice-count request; the payload
     * itself is not read.
     */
    private class PushMessageListener2 extends EventSubscriber<PushMessageModel> {

        @Override
        protected void onEvent(PushMessageModel event) {
            NewsFragment.this.noticePresenter.requestNoticeNum();
        }

    }

}
