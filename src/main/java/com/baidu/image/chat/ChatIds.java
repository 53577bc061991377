/*
 * Takes the second colon-separated field of an inbox entry's ID, for example "x:42" gives "42". It
 * returns null for a null entry or an ID with no colon.
 */
package com.baidu.image.chat;

import com.baidu.imc.message.IMInboxEntry;

public class ChatIds {
	public static String getUserId(IMInboxEntry entry) {
		if (entry != null) {
			String entryId = entry.getID();
			String[] ids = entryId.split(":");
			if (ids.length >= 2) {
				return ids[1];
			}
		}
		return null;
	}
}
