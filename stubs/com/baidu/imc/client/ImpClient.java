// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.client;

import android.os.Handler;
import android.os.Looper;

import com.baidu.imc.impl.im.client.BDHiMessageHelper;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.listener.ClientStatusListener;
import com.baidu.imc.listener.PushMessageListener;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.ClientConnectStatus;
import com.baidu.imc.type.UserStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's connection to the in-memory service. Listeners are called on the main thread, after
 * the call that caused them has returned.
 */
public class ImpClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BDHiMessageHelper messageHelper = new BDHiMessageHelper();
    private final IMInbox inbox = new IMInbox(this);
    private final Map<String, IMConversation> conversations = new HashMap<String, IMConversation>();
    private ClientConnectStatus connectStatus = ClientConnectStatus.DISCONNECTED;
    private UserStatus userStatus = UserStatus.LOGOUT;
    private String userId;
    private ClientStatusListener statusListener;
    private PushMessageListener pushMessageListener;
    private boolean notificationEnabled = true;

    public void connect() {
        if (connectStatus == ClientConnectStatus.CONNECTED) {
            return;
        }
        connectStatus = ClientConnectStatus.CONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onClientConnectStatusChanged(ClientConnectStatus.CONNECTED);
                    statusListener.onConnect("connected");
                }
            }
        });
    }

    public void login(String user, String password) {
        final String error;
        if (connectStatus != ClientConnectStatus.CONNECTED) {
            error = "not connected";
        } else if (user == null || user.length() == 0 || password == null || password.length() == 0) {
            error = "empty account or password";
        } else {
            error = null;
        }
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onLoginError(-1, error);
                    }
                }
            });
            return;
        }
        if (userId != null && !userId.equals(user)) {
            MessageServer.INSTANCE.offline(userId, this);
            conversations.clear();
        }
        userId = user;
        MessageServer.INSTANCE.online(user, this);
        changeUserStatus(UserStatus.ONLINE);
    }

    public void logout() {
        if (userId != null) {
            MessageServer.INSTANCE.offline(userId, this);
        }
        userId = null;
        conversations.clear();
        changeUserStatus(UserStatus.LOGOUT);
    }

    private void changeUserStatus(final UserStatus status) {
        userStatus = status;
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onUserStatusChanged(status);
                }
            }
        });
    }

    public void setClientStatusListener(ClientStatusListener listener) {
        this.statusListener = listener;
    }

    public void setPushMessageListener(PushMessageListener listener) {
        this.pushMessageListener = listener;
    }

    public IMInbox getIMInbox() {
        return inbox;
    }

    public BDHiMessageHelper getMessageHelper() {
        return messageHelper;
    }

    public IMConversation openIMConversation(AddresseeType type, String addresseeId) {
        IMConversation conversation = conversations.get(addresseeId);
        if (conversation == null) {
            conversation = new IMConversation(this, type, addresseeId);
            conversations.put(addresseeId, conversation);
        }
        return conversation;
    }

    public void enableNotification() {
        notificationEnabled = true;
    }

    public void disableNotification() {
        notificationEnabled = false;
    }

    String getUserId() {
        return userId;
    }

    boolean isOnline() {
        return userStatus == UserStatus.ONLINE && connectStatus == ClientConnectStatus.CONNECTED;
    }

    void post(Runnable task) {
        handler.post(task);
    }

    void closed(IMConversation conversation) {
        conversations.remove(conversation.getAddresseeId());
    }

    /**
     * A message from another user: an active conversation with its sender shows it at once and
     * reads it; the inbox hears of it either way.
     */
    void onIncoming(BDHiIMMessage message) {
        IMConversation conversation = conversations.get(message.getAddresserID());
        if (conversation != null && conversation.isActive()) {
            MessageServer.INSTANCE.markRead(userId, message.getAddresserID());
            conversation.notifyNewMessage(message);
        }
        inbox.notifyChanged();
    }
}
