// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.client;

import com.baidu.imc.listener.IMInboxListener;
import com.baidu.imc.message.IMInboxEntry;

import java.util.List;

public class IMInbox {
    private final ImpClient client;
    private IMInboxListener listener;

    IMInbox(ImpClient client) {
        this.client = client;
    }

    /**
     * Null while nobody is logged in.
     */
    public List<IMInboxEntry> getIMInboxEntryList() {
        String user = client.getUserId();
        return user == null ? null : MessageServer.INSTANCE.inbox(user);
    }

    public void deleteIMInboxEntry(String entryId) {
        String user = client.getUserId();
        if (user != null && entryId != null) {
            MessageServer.INSTANCE.removeConversation(user, entryId.substring(entryId.indexOf(':') + 1));
            notifyChanged();
        }
    }

    public void setIMInboxListener(IMInboxListener listener) {
        this.listener = listener;
    }

    void notifyChanged() {
        String user = client.getUserId();
        if (user == null) {
            return;
        }
        final List<IMInboxEntry> entries = MessageServer.INSTANCE.inbox(user);
        client.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIMInboxEntryChanged(entries);
                }
            }
        });
    }
}
