/*
 * Runs a one-to-one chat screen. The constructor binds a ChatMessageAdapter to the messages list,
 * and that list stays shared: history pages, status changes and block markers are written into it,
 * and the adapter is then notified. refreshChat opens the conversation, loads the first history
 * page and fetches the peer's profile. Pull-down loads further pages, using lastMessageId as the
 * cursor. Block results, contact info and detail payloads return through onReceiveEvent, and
 * destroy closes the conversation.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.ChatMessageAdapter;
import com.baidu.image.data.DetailPayload;
import com.baidu.image.data.UserEntry;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.mediaselector.MediaPreviewActivity;
import com.baidu.image.model.ChatMessageModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.BlockUserOperation;
import com.baidu.image.operation.ContactInfoOperation;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserResponse;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.ImMessageUtils;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.imc.impl.im.message.BDHiIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框內容 Presenter
 *
 */
public class ChatPresenter extends BasePresenter<Object> implements ChatMessageAdapter.ImageListListener,
        PullRefreshController.LoadListener {

    Context context;
    private TextView statusText;
    PullToRefreshListView listView;
    /**
     * The peer. It is replaced by the profile fetched in fetchUserInfo, and its friend status
     * decides whether sending is allowed.
     */
    UserInfoProtocol userInfo;
    ChatMessageAdapter adapter;
    public int unreadCount = 0;
    /**
     * The same list instance is handed to the adapter, so changes show up once
     * notifyDataSetChanged is called.
     */
    private List<ChatMessageModel> messages = new ArrayList<ChatMessageModel>();
    private ChatIntentListener intentListener;
    /**
     * History cursor passed to getMessageHistory. It is 0 before the first page, then the id of
     * the first message of the last page received.
     */
    long lastMessageId = 0;
    /**
     * 聊天详情页好友状态
     */
    public enum FriendStatus {
        Block(1), /* 黑名单 */
        None(0),
        Unblock(-1); /* 好友 */
        int value;

        FriendStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Created in showMoreMenu and dismissed by BlockMenuClickListener.
     */
    BIMenuDialog menuDialog;

    /**
     * 构造函数
     */
    public ChatPresenter(Context context, TextView statusText,
                         PullToRefreshListView listView, UserInfoProtocol userInfo) {
        this.context = context;
        this.statusText = statusText;
        this.userInfo = userInfo;
        this.listView = listView;
        // The presenter itself answers pull-down, which loads more history, and load-more, which
        // does nothing.
        this.listView.setOnRefreshListener(this);
        this.listView.setAutoLoadMore(true);

        adapter = new ChatMessageAdapter(this.context, messages, userInfo);
        listView.setAdapter(adapter);
        adapter.setImageListListener(this);
    }

    /**
     * 刷新聊天详情列表
     */
    public void refreshChat() {
        // 设置message的监听器
        BaiduImageApplication.getInstance().getChatManager().openConversation(userInfo.getUid(),
                new ChatMessageListener(this));
        // 获取聊天历史
        loadMessages(true);
        // History and profile requests both finish through callbacks, so the refresh indicator
        // below is closed here rather than when they finish.
        fetchUserInfo();

        this.listView.setLoadMoreState(LoadMoreState.Disable);
        this.listView.refreshComplete();
    }

    /**
     * 更新好友状态
     */
    public void updateFriendStatus(FriendStatus friendStatus) {
        // Sends the current user's uid, the peer's uid and the wanted status. The answer comes
        // back as a ChatBlockUserResponse in onReceiveEvent.
        BlockUserOperation operation = new BlockUserOperation(UserManager.getInstance()
                .getUserInfo().getUid(), userInfo.getUid(), friendStatus);
        operation.setOwner(this);
        operation.execute();
    }

    public void fetchUserInfo() {
        ContactInfoOperation operation = new ContactInfoOperation();
        ArrayList<String> uids = new ArrayList<String>();
        // Asks for a single user, so onReceiveEvent takes the response's first entry as the peer.
        uids.add(userInfo.getUid());
        operation.setUids(uids);
        operation.setOwner(this);
        operation.execute();
    }

    /**
     * 下拉刷新，加载更多历史消息
     */
    @Override
    public void onRefresh() {
        listView.setLoadMoreState(LoadMoreState.Normel);
        // Passing false marks a pull-down load, which keeps the list from jumping to the bottom
        // when the messages are inserted.
        loadMessages(false);
        this.listView.setLoadMoreState(LoadMoreState.Disable);
        this.listView.refreshComplete();
    }

    /**
     * 上拉刷新，无操作
     */
    @Override
    public void onLoadMore() {
        // do nothing
    }

    @Override
    public void onImageListClick(ArrayList<String> imageList, int position) {
        // setIntentListener must have been called before an image is tapped, because the preview
        // intent goes through that listener.
        if (imageList != null && imageList.size() > 0) {
            Intent intent = new Intent(context, MediaPreviewActivity.class);
            intent.putExtra("selected_media_mode", false);
            intent.putStringArrayListExtra("default_multi_choice_list", imageList);
            intent.putExtra("preview_media_index", position);
            intent.putExtra("start_preview_from", 1);
            intentListener.handleIntent(intent);
        }
    }

    /**
     * 发送文本消息
     */
    public void sendMessage(String text) {
        // Empty and whitespace-only texts are dropped before any status check.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }

        // A blocked peer gets a toast instead of a message.
        if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) {
            BIToast.showToast(context, R.string.toast_chat_block_hint);
        } else {
            if (!TextUtils.isEmpty(text)) {
                // Text and images are both sent under the current user's user name.
                BaiduImageApplication.getInstance().getChatManager().sendTextMessage(
                        UserManager.getInstance().getUserInfo().getUserName(), text);
            }
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImage(String file) {
        if (!TextUtils.isEmpty(file)) {
            if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) {
                BIToast.showToast(context, R.string.toast_chat_block_hint);
            } else {
                file = resolveFilePath(file);
                BaiduImageApplication.getInstance().getChatManager().sendImageMessage(
                        UserManager.getInstance().getUserInfo().getUserName(), file);
            }
        }
    }

    private String resolveFilePath(String file) {
        file = "file://" + file;

        if (!FileUtils.isGifFile(file)) {
            File f = BitmapUtil.compressToJpg(file);
            if (f != null) {
                file = f.getPath();
            }
        }

        return file;
    }

    /**
     * 展示右上角更多菜单
     */
    public void showMoreMenu() {
        if (this.userInfo == null) {
            return;
        }

        String[] menuItem = new String[1];
        Resources res = context.getResources();
        // The label matches the toggle in BlockMenuClickListener: Unblock or None offers blocking,
        // and anything else offers unblocking.
        if (userInfo.getFriendStatus() == FriendStatus.Unblock.getValue()
                || userInfo.getFriendStatus() == FriendStatus.None.getValue()) {
            menuItem[0] = res.getString(R.string.btn_more_chat_block);
        } else {
            menuItem[0] = res.getString(R.string.btn_more_chat_unblock);
        }

        menuDialog = new BIMenuDialog(context);
        menuDialog.setItems(menuItem);
        menuDialog.setListener(new BlockMenuClickListener(this));
        menuDialog.show();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        if (event instanceof ChatBlockUserResponse) {
            ChatBlockUserResponse response = (ChatBlockUserResponse) event;
            if (response.getCode() == 0 && response.getData() != null) {
                // Blocking appends a marker model with index 32, keyed by the current time, to the
                // end of the list.
                if (FriendStatus.Block.getValue() == response.getData().getIsdefriend()) {
                    userInfo.setFriendStatus(FriendStatus.Block.getValue());
                    ChatMessageModel model = new ChatMessageModel();
                    model.setMsgId(System.currentTimeMillis());
                    model.setIndex(32);
                    messages.add(model);
                    adapter.notifyDataSetChanged();
                } else if (FriendStatus.Unblock.getValue() == response.getData().getIsdefriend()
                        || FriendStatus.None.getValue() == response.getData().getIsdefriend()) {
                    // Both -1 and 0 are stored as Unblock. A trailing index-32 marker is removed,
                    // but a marker elsewhere in the list stays.
                    userInfo.setFriendStatus(FriendStatus.Unblock.getValue());
                    if (messages.size() > 0
                            && messages.get(messages.size() - 1).getIndex() == 32) {
                        messages.remove(messages.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The database gets the raw isdefriend value, which may be 0 even though userInfo
                // now holds -1.
                BaiduImageApplication.getInstance().getDataManager().getUserInfoDb()
                        .updateFriendStatus(userInfo.getUid(), response.getData().getIsdefriend());
                UserEntry user = new UserEntry();
                user.position = 1;
                user.user = userInfo;

                // 通知关系链列表数据需要更新
                broadcastUIEvent(user);
            } else {
                BIToast.showToast(context, R.string.toast_net_error);
            }
        } else if (event instanceof ContactInfoResponse) {
            ContactInfoResponse response = (ContactInfoResponse) event;
            if (response.getCode() == 0 && response.getData() != null) {
                List<UserInfoProtocol> protocol = response.getData().getUserList();
                if (protocol != null && protocol.size() > 0) {
                    // Only the first user is used; it replaces the peer in both the title and the
                    // adapter.
                    userInfo = protocol.get(0);
                    statusText.setText(userInfo.getUserName());
                    adapter.setUserInfo(userInfo);
                    // A peer who is already blocked gets the same index-32 marker, but the adapter
                    // is not notified here.
                    if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) {
                        ChatMessageModel model = new ChatMessageModel();
                        model.setMsgId(System.currentTimeMillis());
                        model.setIndex(32);
                        messages.add(model);
                    }
                }
            }
        } else if (event instanceof DetailPayload) {
            DetailPayload payload = (DetailPayload) event;
            // Only payloads with position 1 apply. The first message whose time equals the
            // detail's time takes its state.
            if (payload.position == 1) {
                for (ChatMessageModel model : messages) {
                    if (model.getTime() == payload.detail.getTime()) {
                        model.setState(payload.detail.getState());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadMessages(final boolean firstRequest) {
        // The result arrives in HistoryLoadCallback, which moves lastMessageId and adds the page
        // on the UI thread.
        BaiduImageApplication.getInstance().getChatManager().getMessageHistory(lastMessageId,
                new HistoryLoadCallback(this, firstRequest));
    }

    /**
     * Model time is compared with the message id, so the match is by id. Every matching model is
     * updated, and the adapter is not notified here.
     */
    void updateMessageStatus(BDHiIMMessage message) {
        for (ChatMessageModel msg : messages) {
            if (msg.getTime() == message.getMessageID()) {
                switch (message.getStatus()) {
                    case SENT:
                        msg.setState(ChatMessageModel.MessageState.Success);
                        break;
                    case FAILED:
                        msg.setState(ChatMessageModel.MessageState.Error);
                        break;
                    case SENDING:
                        msg.setState(ChatMessageModel.MessageState.Loading);
                        break;
                    // Unknown statuses count as sent.
                    default:
                        msg.setState(ChatMessageModel.MessageState.Success);
                        break;
                }
            }
        }
    }

    /**
     * 添加新消息进消息队列
     */
    final void addMessage(BDHiIMMessage message, UserInfoProtocol userInfo, boolean head) {
        ChatMessageModel model = null;
        // Type flag 1 builds a text model and 4 an image model; messages of any other type are
        // dropped.
        switch (ImMessageUtils.getMessageTypeFlag(message)) {
            case 1:
                model = ImMessageUtils.toTextMessageModel(message, userInfo);
                break;
            case 4:
                model = ImMessageUtils.toImageMessageModel(message, userInfo);
                break;
            default:
                break;
        }

        if (model != null) {
            // head true puts history in front of what is already listed; false appends at the end.
            if (head) {
                messages.add(0, model);
            } else {
                messages.add(model);
            }
        }
    }

    @Override
    public void destroy() {
        // The conversation opened in refreshChat is closed before the base cleanup.
        BaiduImageApplication.getInstance().getChatManager().closeConversation();
        super.destroy();
    }

    public void setIntentListener(ChatIntentListener intentListener) {
        this.intentListener = intentListener;
    }

    /**
     * Lets the hosting screen start activities on the presenter's behalf, such as the image
     * preview.
     */
    public interface ChatIntentListener {
        void handleIntent(Intent intent);
    }

}
