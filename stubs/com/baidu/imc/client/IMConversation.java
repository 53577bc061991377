// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.client;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.listener.IMConversationListener;
import com.baidu.imc.message.IMMessage;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.IMMessageStatus;

import java.util.Collections;
import java.util.List;

/**
 * The conversation of the client's user with one addressee.
 */
public class IMConversation {
    private final ImpClient client;
    private final AddresseeType type;
    private final String addresseeId;
    private boolean active;
    private IMConversationListener listener;

    IMConversation(ImpClient client, AddresseeType type, String addresseeId) {
        this.client = client;
        this.type = type;
        this.addresseeId = addresseeId;
    }

    String getAddresseeId() {
        return addresseeId;
    }

    boolean isActive() {
        return active;
    }

    /**
     * An active conversation counts its messages as read.
     */
    public void active() {
        active = true;
        if (client.getUserId() != null) {
            MessageServer.INSTANCE.markRead(client.getUserId(), addresseeId);
            client.getIMInbox().notifyChanged();
        }
    }

    public void deactive() {
        active = false;
    }

    public void start() {
    }

    public void close() {
        active = false;
        listener = null;
        client.closed(this);
    }

    public void setIMConversationListener(IMConversationListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the callback up to count messages sent before the given id (the latest ones when the
     * id is 0), oldest first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getMessageList(long beforeId, int count, int timeoutMs, final PageableResultCallback callback) {
        final String user = client.getUserId();
        final List<IMMessage> page = user == null ? null
                : MessageServer.INSTANCE.page(user, addresseeId, beforeId, count);
        client.post(new Runnable() {
            @Override
            public void run() {
                if (page == null) {
                    callback.result(null, new IllegalStateException("not logged in"));
                } else {
                    callback.result(new PageableResult<IMMessage>(page), null);
                }
            }
        });
    }

    public void deleteMessage(long messageId) {
        if (client.getUserId() != null) {
            MessageServer.INSTANCE.deleteMessage(client.getUserId(), addresseeId, messageId);
            client.getIMInbox().notifyChanged();
        }
    }

    /**
     * The message shows at once as sending, then as sent, or as failed when the client is not
     * online.
     */
    public void sendMessage(IMMessage message) {
        final BDHiIMMessage sent = (BDHiIMMessage) message;
        long now = System.currentTimeMillis();
        sent.setMessageID(MessageServer.INSTANCE.nextId());
        sent.setAddresserID(client.getUserId());
        sent.setAddresseeID(addresseeId);
        sent.setSendTime(now);
        sent.setStatus(IMMessageStatus.SENDING);
        notifyNewMessage(sent);
        final boolean delivered = client.isOnline();
        if (delivered) {
            sent.setServerTime(now);
            MessageServer.INSTANCE.deliver(sent);
            client.getIMInbox().notifyChanged();
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                sent.setStatus(delivered ? IMMessageStatus.SENT : IMMessageStatus.FAILED);
                if (listener != null) {
                    listener.onMessageChanged(sent, Collections.singletonList("status"));
                }
            }
        });
    }

    void notifyNewMessage(final BDHiIMMessage message) {
        client.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNewMessageReceived(message);
                }
            }
        });
    }
}
