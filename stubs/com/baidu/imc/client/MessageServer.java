// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.client;

import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.IMMessage;
import com.baidu.imc.type.AddresseeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The service side, kept in memory: each user's conversations (messages oldest first), unread
 * counts, and the clients online.
 */
final class MessageServer {
    static final MessageServer INSTANCE = new MessageServer();

    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final Map<String, Map<String, List<BDHiIMMessage>>> histories =
            new HashMap<String, Map<String, List<BDHiIMMessage>>>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();
    private final Map<String, ImpClient> online = new HashMap<String, ImpClient>();

    long nextId() {
        return ids.incrementAndGet();
    }

    synchronized void online(String user, ImpClient client) {
        online.put(user, client);
    }

    synchronized void offline(String user, ImpClient client) {
        if (online.get(user) == client) {
            online.remove(user);
        }
    }

    private List<BDHiIMMessage> history(String user, String peer) {
        Map<String, List<BDHiIMMessage>> conversations = histories.get(user);
        if (conversations == null) {
            conversations = new HashMap<String, List<BDHiIMMessage>>();
            histories.put(user, conversations);
        }
        List<BDHiIMMessage> list = conversations.get(peer);
        if (list == null) {
            list = new ArrayList<BDHiIMMessage>();
            conversations.put(peer, list);
        }
        return list;
    }

    /**
     * Stores a sent message with its sender and its addressee, and hands it to the addressee's
     * client when that one is online.
     */
    void deliver(BDHiIMMessage message) {
        String from = message.getAddresserID();
        String to = message.getAddresseeID();
        ImpClient receiver = null;
        synchronized (this) {
            history(from, to).add(message);
            if (!from.equals(to)) {
                history(to, from).add(message);
                String key = to + ":" + from;
                Integer count = unread.get(key);
                unread.put(key, count == null ? 1 : count + 1);
                receiver = online.get(to);
            }
        }
        if (receiver != null) {
            receiver.onIncoming(message);
        }
    }

    synchronized void markRead(String user, String peer) {
        unread.remove(user + ":" + peer);
    }

    synchronized List<IMMessage> page(String user, String peer, long beforeId, int count) {
        List<BDHiIMMessage> all = history(user, peer);
        int end = all.size();
        if (beforeId > 0) {
            end = 0;
            while (end < all.size() && all.get(end).getMessageID() < beforeId) {
                end++;
            }
        }
        return new ArrayList<IMMessage>(all.subList(Math.max(0, end - count), end));
    }

    synchronized void deleteMessage(String user, String peer, long messageId) {
        List<BDHiIMMessage> all = history(user, peer);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getMessageID() == messageId) {
                all.remove(i);
            }
        }
    }

    synchronized void removeConversation(String user, String peer) {
        Map<String, List<BDHiIMMessage>> conversations = histories.get(user);
        if (conversations != null) {
            conversations.remove(peer);
        }
        unread.remove(user + ":" + peer);
    }

    /**
     * One entry per conversation holding messages, the latest conversation first.
     */
    synchronized List<IMInboxEntry> inbox(String user) {
        List<IMInboxEntry> entries = new ArrayList<IMInboxEntry>();
        Map<String, List<BDHiIMMessage>> conversations = histories.get(user);
        if (conversations != null) {
            for (Map.Entry<String, List<BDHiIMMessage>> e : conversations.entrySet()) {
                List<BDHiIMMessage> list = e.getValue();
                if (!list.isEmpty()) {
                    Integer count = unread.get(user + ":" + e.getKey());
                    entries.add(new IMInboxEntry(AddresseeType.USER.name() + ":" + e.getKey(),
                            list.get(list.size() - 1), count == null ? 0 : count));
                }
            }
        }
        Collections.sort(entries, new Comparator<IMInboxEntry>() {
            @Override
            public int compare(IMInboxEntry a, IMInboxEntry b) {
                return Long.compare(b.getLastMessage().getMessageID(), a.getLastMessage().getMessageID());
            }
        });
        return entries;
    }
}
