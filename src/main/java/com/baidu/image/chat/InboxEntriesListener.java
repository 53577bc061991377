/*
 * Receives the updated inbox entry list whenever InboxChangeListener reports a change.
 */
package com.baidu.image.chat;

import com.baidu.imc.message.IMInboxEntry;

import java.util.List;

public interface InboxEntriesListener {
    void onEntriesChanged(List<IMInboxEntry> entries);
}
