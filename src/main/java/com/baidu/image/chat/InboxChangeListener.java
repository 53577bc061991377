/*
 * Forwards inbox entry changes from the SDK to whatever InboxEntriesListener the ImSdkClient holds
 * at that moment, reading the field on each callback; transient messages are ignored.
 */
package com.baidu.image.chat;

import com.baidu.imc.listener.IMInboxListener;
import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.IMTransientMessage;

import java.util.List;

    class InboxChangeListener implements IMInboxListener {
        final ImSdkClient client;

        InboxChangeListener(ImSdkClient client) {
            this.client = client;
        }

        @Override
        public void onIMInboxEntryChanged(List<IMInboxEntry> entries) {
            // A null listener drops the change.
            if (client.inboxListener != null) {
                client.inboxListener.onEntriesChanged(entries);
            }
        }

        @Override
        public void onNewIMTransientMessageReceived(IMTransientMessage message) {
        }
    }
