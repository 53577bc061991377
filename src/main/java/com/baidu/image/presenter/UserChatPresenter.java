/*
 * Drives a one-to-one chat screen. It owns the message list shown by a ChatMessageAdapter on a
 * pull-to-refresh list, opens the conversation in the chat manager, loads history page by page,
 * and sends text and images. Block results, contact info and posted item events all arrive through
 * the single onEvent, which updates the user, the list and the blocked-notice row. Helper classes
 * in this package read and change the package-private fields to add messages and refresh. release
 * closes the conversation.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.ChatMessageAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.ChatMessage;
import com.baidu.image.operation.BlockUserOperation;
import com.baidu.image.operation.ContactInfoOperation;
import com.baidu.image.mediaselector.MediaPreviewActivity;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserResponse;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.image.utils.ChatMessageUtils;
import com.baidu.image.viewdata.IndexedItem;
import com.baidu.image.viewdata.IndexedUser;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.imc.impl.im.message.BDHiIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserChatPresenter extends EventSubscriber<Object> implements ChatMessageAdapter.OnImageClickListener, PullRefreshController.LoadListener {
    /**
     * Created by showBlockMenu and dismissed by MenuClickListener; it is null until the menu has
     * been shown.
     */
    BIMenuDialog menuDialog;
    private IntentLauncher launcher;
    /**
     * Block status values exchanged with the server: 1 blocked, 0 none, -1 unblocked. None and
     * Unblock are both treated as not blocked.
     */
    public enum FriendStatus {
        Block(1),

        None(0),

        Unblock(-1);

        int value;

        private FriendStatus(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }

    public int pageState = 0;

    public interface IntentLauncher {
        void launch(Intent i);
    }

    private List<ChatMessage> messages;
    /**
     * Id of the first message of the last loaded page. It is 0 before any page and is passed to
     * getMessageHistory as the paging anchor.
     */
    long lastMessageId;
    Context context;
    ChatMessageAdapter adapter;
    PullToRefreshListView listView;
    private TextView nameView;
    /**
     * Replaced by the contact info response; its friend status decides whether sending is allowed.
     */
    UserInfoProtocol userInfo;
    public void setLauncher(IntentLauncher l) {
        launcher = l;
    }

    public UserChatPresenter(Context context, TextView name, PullToRefreshListView list, UserInfoProtocol info) {
        this.messages = new ArrayList<ChatMessage>();
        lastMessageId = 0;
        this.context = context;
        nameView = name;
        userInfo = info;
        listView = list;
        // This presenter handles pull refresh, which loads older history.
        listView.setOnRefreshListener(this);
        listView.setAutoLoadMore(true);
        adapter = new ChatMessageAdapter(this.context, messages, info);
        listView.setAdapter(adapter);
        adapter.setOnImageClickListener(this);
    }

    public void loadInitial() {
        // Opening the conversation registers the listener that delivers incoming messages and
        // send-state changes.
        BaiduImageApplication.getInstance().getChatManager().openConversation(userInfo.getUid(), new ChatMessageListener(this));
        loadMessages(true);
        fetchContactInfo();
        // Load-more is disabled, so older pages come only from pull refresh.
        listView.setLoadMoreState(LoadMoreState.Disable);
        listView.refreshComplete();
    }

    public void setBlockStatus(FriendStatus blockStatus) {
        // The result arrives in onEvent as a ChatBlockUserResponse.
        BlockUserOperation operation = new BlockUserOperation(BaiduImageApplication.getCurrentUser().getUid(), userInfo.getUid(), blockStatus);
        operation.bindRequester(this);
        operation.execute();
    }

    public void fetchContactInfo() {
        ContactInfoOperation contactInfoOperation = new ContactInfoOperation();
        ArrayList<String> uidList = new ArrayList<String>();
        uidList.add(userInfo.getUid());
        contactInfoOperation.setUidList(uidList);
        contactInfoOperation.bindRequester(this);
        contactInfoOperation.execute();
    }

    @Override
    public void onRefresh() {
        // loadMessages only starts an asynchronous request, so the refresh state is reset right
        // away rather than when the page arrives.
        listView.setLoadMoreState(LoadMoreState.Normel);
        loadMessages(false);
        listView.setLoadMoreState(LoadMoreState.Disable);
        listView.refreshComplete();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onImageClick(ArrayList<String> imageUrl, int index) {
        if (imageUrl != null && imageUrl.size() > 0) {
            Intent intent = new Intent(context, MediaPreviewActivity.class);
            // These extras set up the preview screen: preview-only mode, the image list, the
            // tapped index and start source 1. The intent is launched through the IntentLauncher,
            // which setLauncher must have provided beforehand.
            intent.putExtra("selected_media_mode",
                    false);
            intent.putStringArrayListExtra(
                    "default_multi_choice_list",
                    imageUrl);
            intent.putExtra("preview_media_index",
                    index);
            intent.putExtra(
                    "start_preview_from",
                    1);
            launcher.launch(intent);
        }
    }

    /**
     * 发文本
     * @param input 文本内容
     */
    public void sendText(String input) {
        // Empty or whitespace-only input is dropped before any block check.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            //如果输入框是空或者是空格，不发送
            return;
        }

        // For a blocked contact the user only gets a toast, and nothing is sent.
        if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) {
            BIToast.showResToast(R.string.toast_chat_block_hint);
        } else if (!TextUtils.isEmpty(input)) {
            BaiduImageApplication.getInstance().getChatManager().sendTextMessage(BaiduImageApplication.getCurrentUser().getUserName(), input);
        }
    }

    /**
     * 发图片
     * @param filePath 图片本地路径
     */
    public void sendImage(String filePath) {
        if (!TextUtils.isEmpty(filePath) ) {
            if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) {
                BIToast.showResToast(R.string.toast_chat_block_hint);
            } else {
                String resourceUrl = resolveImagePath(filePath);
                BaiduImageApplication.getInstance().getChatManager().sendImageMessage(BaiduImageApplication.getCurrentUser().getUserName(), resourceUrl);
            }
        }
    }

    /**
     * 生成实际使用的图片路径
     */
    private String resolveImagePath(String filePath) {
        // The prefix turns the path into a file URL for the gif check and for compression. If
        // compression returns null, the prefixed URL is sent; otherwise the plain path of the
        // compressed file is sent.
        String resourceUrl = "file://" + filePath;

        // 非Gif图片，压缩再上传
        if (!FileUtils.isGifFile(resourceUrl)) {
            File file = BitmapUtil.compressToJpg(resourceUrl);
            if (file != null) {
                resourceUrl = file.getPath();
            }
        }

        return resourceUrl;
    }

    /**
     * 显示屏蔽弹出菜单 用户聊天界面，右上角弹出菜单
     */
    public void showBlockMenu() {
        if (userInfo != null) {
            // A single entry whose label names the action MenuClickListener will take for the
            // current status.
            String[] items = new String[1];

            if (userInfo.getFriendStatus() == FriendStatus.Unblock.getValue()
                    || userInfo.getFriendStatus() == FriendStatus.None.getValue()) { // 加入屏蔽菜单
                items[0] = context.getResources().getString(R.string.btn_more_chat_block);
            } else {
                items[0] = context.getResources().getString(R.string.btn_more_chat_unblock);
            }

            menuDialog = new BIMenuDialog(context);
            menuDialog.setItems(items);
            menuDialog.setListener(new MenuClickListener(this));
            menuDialog.show();
        }
    }

    @Override
    protected void onEvent(Object result) {
        if (result instanceof ChatBlockUserResponse) {
            ChatBlockUserResponse blockResult = (ChatBlockUserResponse) result;
            // A non-zero code or missing data shows a network error toast instead.
            if (blockResult.getCode() == 0 && blockResult.getData() != null) {
                if (FriendStatus.Block.getValue() == blockResult.getData().getIsdefriend()) { // 屏蔽成功
                    userInfo.setFriendStatus(FriendStatus.Block.getValue());
                    ChatMessage msg = new ChatMessage();
                    msg.setTimestamp(System.currentTimeMillis());
                    // A message with progress 32 serves as the blocked-notice row. Unblocking
                    // removes it only when it is the last message.
                    msg.setProgress(32);
                    messages.add(msg);
                    adapter.notifyDataSetChanged();
                } else if (FriendStatus.Unblock.getValue() == blockResult.getData().getIsdefriend()
                        || FriendStatus.None.getValue() == blockResult.getData().getIsdefriend()) { // 取消屏蔽成功
                    userInfo.setFriendStatus(FriendStatus.Unblock.getValue());
                    if (messages.size() > 0 && messages.get(messages.size() - 1)
                            .getProgress() == 32) { // 取消屏蔽 - 移除提示
                        messages.remove(messages.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The new status is stored in the contact table, and an IndexedUser with index 1
                // carrying the updated user is posted as an event.
                BaiduImageApplication.getInstance().getDbManager().getContactDao().updateFriendStatus(userInfo.getUid(),
                        blockResult.getData().getIsdefriend());

                IndexedUser user = new IndexedUser();
                user.index = 1;
                user.user = userInfo;
                postEvent(user);
            } else {
                BIToast.showResToast(R.string.toast_net_error);
            }
        } else if (result instanceof ContactInfoResponse) {
            ContactInfoResponse response = (ContactInfoResponse) result;
            if (response.getCode() == 0 && response.getData() != null) {
                List<UserInfoProtocol> users = response.getData().getUserList();
                if (users != null && users.size() > 0) {
                    // The first returned user replaces userInfo and updates the title and the
                    // adapter; a blocked status also appends the notice row.
                    userInfo = users.get(0);
                    nameView.setText(userInfo.getUserName());
                    adapter.setUser(userInfo);
                    if (userInfo.getFriendStatus() == FriendStatus.Block.getValue()) { // 拉黑状态
                        ChatMessage msg = new ChatMessage();
                        msg.setTimestamp(System.currentTimeMillis());
                        msg.setProgress(32);
                        messages.add(msg);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (result instanceof IndexedItem) {
            IndexedItem event = (IndexedItem) result;
            // For index 1 events, the first message whose update time matches receives the new
            // timestamp; the adapter is refreshed either way.
            if (event.index == 1) {
                for (ChatMessage msg : messages) {
                    if (msg.getUpdateTime() == event.item.getUpdateTime()) {
                        msg.setTimestamp(event.item.getTimestamp());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadMessages(boolean isInitial) {
        // lastMessageId is 0 on the first call; LoadMessagesCallback updates it for the next page.
        BaiduImageApplication.getInstance().getChatManager()
                .getMessageHistory(lastMessageId, new LoadMessagesCallback(this, isInitial));
    }

    final void addMessage(BDHiIMMessage message, UserInfoProtocol user,
            boolean insertToBeginning) {
        ChatMessage msg = null;

        // Type code 1 becomes a text item and 4 an image item; other types are not added.
        switch (ChatMessageUtils.getMessageTypeCode(message)) {
            case 1:
                msg = ChatMessageUtils.buildTextChatItem(message, user);
                break;
            case 4:
                msg = ChatMessageUtils.buildImageChatItem(message, user);
                break;
            default:
                break;
        }

        if (msg != null) {
            // History pages insert at the front, while live messages append at the end.
            if (insertToBeginning) {
                messages.add(0, msg);
            } else {
                messages.add(msg);
            }
        }
    }

    final void updateMessageStatus(BDHiIMMessage message) {
        for (ChatMessage msg : messages) {
            // Messages are matched by comparing their update time with the message id, and every
            // match gets the new state. Statuses other than sending, sent and failed are treated
            // as sent.
            if (msg.getUpdateTime() == message.getMessageID()) {
                switch (message.getStatus()) {
                    case SENDING:
                        msg.setState(ChatMessage.SendState.Loading);
                        break;
                    case SENT:
                        msg.setState(ChatMessage.SendState.Success);
                        break;
                    case FAILED:
                        msg.setState(ChatMessage.SendState.Error);
                        break;
                    default:
                        msg.setState(ChatMessage.SendState.Success);
                }
            }
        }
    }

    @Override
    public void release() {
        // The conversation is closed before the base release runs.
        BaiduImageApplication.getInstance().getChatManager().closeConversation();
        super.release();
    }
}
