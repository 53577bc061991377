/*
 * Keeps a conversation list in sync with the chat manager's inbox. Positions 0 to 3 of the
 * caller's items list are never touched here; from index 4 on, each item wraps one inbox entry.
 * Loading collects conversation ids from the cached entries and requests contact info. onEvent
 * then merges the entries into the list, attaches users, drops items without a usable user, sorts
 * the rows newest first, refreshes the adapter and updates the unread badge. Inbox changes
 * reported by the chat manager are merged into the cache and trigger another contact request.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.adapter.NoticeListAdapter;
import com.baidu.image.chat.ConversationIdUtils;
import com.baidu.image.chat.InboxEntriesListener;
import com.baidu.image.controller.UnreadBadgeUpdater;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ConversationItem;
import com.baidu.image.operation.ContactInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.imc.message.IMInboxEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatInboxPresenter extends EventSubscriber<ContactInfoResponse>
        implements InboxEntriesListener {
    private Context context;
    private UnreadBadgeUpdater controller;
    private NoticeListAdapter adapter;
    private List<IMInboxEntry> inboxEntries;
    private ArrayList<ConversationItem> items;

    public ChatInboxPresenter(Context context, ArrayList<ConversationItem> items,
            NoticeListAdapter adapter, UnreadBadgeUpdater controller) {
        this.context = context;
        this.adapter = adapter;
        this.items = items;
        this.controller = controller;

        // The constructor fetches the entries and requests contacts at once, so the list fills
        // without a separate call.
        initInbox();
        loadContacts(false);
    }

    private void initInbox() {
        if (inboxEntries == null) {
            // Entries are cached only once. If the manager returns null, later calls retry, and
            // the change callback is registered only after a non-null list is obtained.
            inboxEntries = BaiduImageApplication.getInstance().getChatManager().getConversations();

            if (inboxEntries != null) {
                BaiduImageApplication.getInstance().getChatManager().setInboxCallback(this::onEntriesChanged);
            }
        }
    }


    @Override
    protected void onEvent(ContactInfoResponse contactResponse) {
        if (contactResponse != null) {
            // Only code 0 with data changes the list; any other response is ignored.
            if (contactResponse.getCode() == 0 && contactResponse.getData() != null) {
                applyContacts(contactResponse.getData().getUserList());
                controller.updateUnreadBadge();
            }
        }
    }

    private void applyContacts(List<UserInfoProtocol> userList) {
        // An empty or null user list leaves the items untouched, even if the entries changed.
        if (userList != null && userList.size() > 0 && inboxEntries != null) {

            for (IMInboxEntry entry : inboxEntries) {
                int index = indexOfEntry(entry);

                // Not in the list yet
                if (index == -1) {
                    // New conversations start with an unread count of 1; their user info is filled
                    // in by the next loop.
                    ConversationItem item = new ConversationItem();
                    item.setInboxEntry(entry);
                    item.setUnreadCount(1);

                    items.add(item);
                } else {
                    // An existing item receives the newer entry object but keeps its user info.
                    items.get(index).setInboxEntry(entry);
                }
            }

            List<ConversationItem> removeItems = new ArrayList<ConversationItem>();

            // Only items still lacking user info are resolved. A conversation whose id matches no
            // returned user, or matches the signed-in user, is queued for removal. Removal happens
            // after the scan so the loop indices stay valid.
            for (int i = 4; i < items.size(); i++) {
                if (items.get(i).getUserInfo() == null) {
                    UserInfoProtocol user = findUserByUid(userList,
                            ConversationIdUtils.extractConversationId(items.get(i).getInboxEntry()));

                    if (user != null && !BaiduImageApplication.getCurrentUser().getUid().equals(user.getUid())) {
                        items.get(i).setUserInfo(user);
                    } else {
                        removeItems.add(items.get(i));
                    }
                }
            }

            for (int i = removeItems.size() - 1; i >= 0; i--) {
                items.remove(removeItems.get(i));
            }

            // Sorting only the sublist from index 4 keeps the four leading rows in place.
            Collections.sort(items.subList(4, items.size()), new InboxTimeComparator(this));
            adapter.notifyDataSetChanged();
        }
    }

    private int indexOfEntry(IMInboxEntry entry) {
        // The search starts at 4, matching the row layout; -1 means the entry has no row yet.
        for (int i = 4; i < items.size(); i++) {
            if (items.get(i).getInboxEntry() != null && items.get(i).getInboxEntry().getID().equals(entry.getID())) {
                return i;
            }
        }

        return -1;
    }

    private UserInfoProtocol findUserByUid(List<UserInfoProtocol> userList, String uid) {
        // Returns null when the list is empty or the uid is empty, which the caller treats as no
        // match.
        if (userList != null && userList.size() > 0 && !TextUtils.isEmpty(uid)) {
            for (UserInfoProtocol user : userList) {
                if (uid.equals(user.getUid())) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 获取最近会话用户的信息
     */
    public void loadContacts(boolean forceAll) {
        // Calling initInbox again lets this request succeed once the manager has conversations.
        initInbox();

        if (inboxEntries != null) {
            // 聚合uid列表
            ArrayList<String> uidList = collectUids(inboxEntries);

            ContactInfoOperation operation = new ContactInfoOperation();
            operation.setUidList(uidList);
            operation.setForceAll(forceAll);
            operation.bindRequester(this);
            operation.execute();
        }
    }

    public void loadIfNeeded() {
        initInbox();
        // Requests contacts only when no conversation rows exist beyond the four leading ones.
        if (inboxEntries != null && items.size() <= 4) {
            loadContacts(false);
        }
    }

    @Override
    public void onEntriesChanged(List<IMInboxEntry> entries) {
        // The merge runs first so that the contact request, and the onEvent that follows it, see
        // the new entries.
        updateInbox(entries);
        loadContacts(false);
    }

    private ArrayList<String> collectUids(List<IMInboxEntry> entries) {
        ArrayList<String> uidList = new ArrayList<String>();
        for (IMInboxEntry entry : entries) {
            if (!TextUtils.isEmpty(ConversationIdUtils.extractConversationId(entry)))
                uidList.add(ConversationIdUtils.extractConversationId(entry));
        }
        return uidList;
    }

    private void updateInbox(List<IMInboxEntry> newEntries) {
        if (newEntries != null && newEntries.size() > 0) {
            // With no cache yet, the incoming list itself becomes the cache.
            if (inboxEntries == null) {
                inboxEntries = newEntries;
            } else {
                for (IMInboxEntry newEntry : newEntries) {
                    upsertEntry(newEntry);
                }
            }
        }
    }

    private void upsertEntry(IMInboxEntry newElement) {
        if (newElement != null) {
            // An entry with the same id is replaced in place; otherwise the new entry is appended.
            // This keeps one cached entry per id.
            for (int i = 0; i < inboxEntries.size(); i++) {
                if (inboxEntries.get(i).getID().equals(newElement.getID())) {
                    inboxEntries.set(i, newElement);
                    return;
                }
            }

            inboxEntries.add(newElement);
        }
    }

    public void removeItem(int position) {
        // Positions below 4 or past the end are ignored. A valid row's conversation is deleted in
        // the chat manager, then dropped from both the cache and the list.
        if (position >= 4 && position < items.size()) {
            IMInboxEntry entry = items.get(position).getInboxEntry();
            if (entry != null) {
                BaiduImageApplication.getInstance().getChatManager().deleteConversation(entry.getID());
                inboxEntries.remove(entry);
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
