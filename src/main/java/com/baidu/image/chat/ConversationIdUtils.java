package com.baidu.image.chat;

import com.baidu.imc.message.IMInboxEntry;

public class ConversationIdUtils {
    /**
     * Returns the part after the first ':' of the entry id, or null if there is none.
     */
    public static String extractConversationId(IMInboxEntry entry) {
        if (entry != null) {
            String entryId = entry.getID();
            String[] tmpSplits = entryId.split(":");
            // A trailing colon gives no second segment ("user:" splits to one element), so this
            // returns null.
            if (tmpSplits.length >= 2) {
                return tmpSplits[1];
            }
        }
        return null;
    }
}
