/*
 * Passes inbox-change events from the chat SDK to the manager's current InboxCallback. Transient
 * messages and notification-type settings are ignored.
 */
package com.baidu.image.chat;

import com.baidu.imc.listener.IMInboxListener;
import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.IMTransientMessage;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.NotificationType;

import java.util.List;

class InboxListener implements IMInboxListener {
	final ImChatManager manager;

	InboxListener(ImChatManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIMInboxEntryChanged(List<IMInboxEntry> entries) {
		// The callback field is read at event time, so a null callback just drops the update.
		if (manager.inboxCallback != null) {
			manager.inboxCallback.onInboxEntries(entries);
		}
	}

	@Override
	public void onNewIMTransientMessageReceived(IMTransientMessage message) {

	}

	@Override
	public void onNotificationTypeSetting(AddresseeType addresseeType,
			String id, NotificationType notificationType) {

	}
}
