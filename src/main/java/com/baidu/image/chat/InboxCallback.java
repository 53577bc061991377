/*
 * Receives the inbox entry list each time the chat SDK reports an inbox change.
 */
package com.baidu.image.chat;

import com.baidu.imc.message.IMInboxEntry;

import java.util.List;

public interface InboxCallback {
	public void onInboxEntries(List<IMInboxEntry> entries);
}
