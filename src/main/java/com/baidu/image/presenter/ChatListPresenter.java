/*
 * Keeps a chat inbox list in step with the chat manager's conversations and the contact info
 * fetched for them. The conversation entries are loaded once, and the presenter then registers as
 * the inbox callback. Each pushed batch of entries is merged by ID and triggers a contact-info
 * request. The response arrives as an event and rebuilds the rows from position 5 onward: rows
 * without a usable user are dropped and the rest are sorted newest first. The first five positions
 * of the shared items list are never scanned, matched, sorted or removed here, so callers must
 * keep them in place.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.adapter.MessageListAdapter;
import com.baidu.image.chat.ChatIds;
import com.baidu.image.chat.InboxCallback;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.InboxItem;
import com.baidu.image.nav.UnreadCounter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.ContactInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.imc.message.IMInboxEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 负责拉取消息，将返回的消息转为ListItem列表
 */
public class ChatListPresenter extends BasePresenter implements InboxCallback {
    private MessageListAdapter adapter;
    /**
     * Shared with the adapter; the rows from index 5 on are the conversation rows this class
     * edits.
     */
    private ArrayList<InboxItem> items;
    /**
     * Null until the chat manager returns a list or a callback supplies one; fetches and merges
     * are skipped while it is null.
     */
    private List<IMInboxEntry> inboxEntries;
    private UnreadCounter refresher;

    public ChatListPresenter(ArrayList<InboxItem> items, MessageListAdapter adapter,
            UnreadCounter refresher) {
        super();
        this.adapter = adapter;
        this.items = items;
        this.refresher = refresher;
        // Loading first lets the initial fetch below collect user IDs; fetchContactInfo calls
        // ensureInboxLoaded again, which is then a no-op.
        ensureInboxLoaded();
        fetchContactInfo(false);
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // The event is cast unchecked to ContactInfoResponse, the result of the operation this
        // presenter owns in fetchContactInfo.
        handleContactInfo((ContactInfoResponse)event);
    }

    /**
     * Loads only once. A null result leaves the field null and the callback unregistered, so the
     * next fetch or refresh tries again.
     */
    private void ensureInboxLoaded() {
        if (inboxEntries == null) {
            inboxEntries = BaiduImageApplication.getInstance().
                    getChatManager().getConversations();

            if (inboxEntries != null) {
                BaiduImageApplication.getInstance().getChatManager().setInboxCallback(this);
            }
        }
    }

    protected void handleContactInfo(ContactInfoResponse response) {
        // Only code 0 with data changes the rows or the badge; any other response is ignored.
        if (response != null && response.getCode() == 0
                && response.getData() != null) {
            mergeUserList(response.getData().getUserList());
            refresher.updateBadge();
        }
    }

    private void mergeUserList(List<UserInfoProtocol> retList) {
        // An empty or missing user list leaves the rows untouched, even if new entries have
        // arrived.
        if (retList != null && retList.size() > 0 && inboxEntries != null) {
            InboxItem inboxItem = null;
            for (IMInboxEntry inboxEntry : inboxEntries) {
                int index = findItemIndex(inboxEntry);
                // An unknown entry is appended as a new row with an unread count of 1; a known one
                // swaps in the fresh entry object and keeps its user info.
                if (index == -1) {
                    inboxItem = new InboxItem();
                    inboxItem.setInboxEntry(inboxEntry);
                    inboxItem.setUnreadCount(1);
                    items.add(inboxItem);
                } else {
                    InboxItem item = items.get(index);
                    item.setInboxEntry(inboxEntry);
                }
            }
            ArrayList<InboxItem> toBeRemoved = new ArrayList<InboxItem>();

            // Only rows still lacking user info are resolved. A row is kept if the returned list
            // has its user and that user is not the signed-in one; otherwise it is dropped. For
            // example, with rows A and B after index 5 and a user returned only for A, B is
            // removed.
            for (int i = 5; i < items.size(); i++) {
                InboxItem item = items.get(i);
                if (item.getUserInfo() == null) {
                    String userId = ChatIds.getUserId(items.get(i).getInboxEntry());
                    UserInfoProtocol user = findUserByUid(retList, userId);
                    if (user != null && !UserManager.getInstance().getUserInfo().getUid()
                            .equals(user.getUid())) {
                        items.get(i).setUserInfo(user);
                    } else {
                        toBeRemoved.add(items.get(i));
                    }
                }
            }
            // Removing after the scan keeps the loop's indexes from shifting while it runs.
            for (int j = toBeRemoved.size() - 1; j >= 0; j--) {
                items.remove(toBeRemoved.get(j));
            }

            // The subList view writes the sorted order back into items and leaves the first five
            // rows where they are.
            Collections.sort(items.subList(5, items.size()), new InboxSendTimeComparator(this));
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Matches by entry ID and skips rows without an entry; -1 means no row at index 5 or above
     * holds that ID.
     */
    private int findItemIndex(IMInboxEntry inboxEntry) {
        for (int i = 5; i < items.size(); i++) {
            InboxItem item = items.get(i);
            if (item.getInboxEntry() != null
                    && item.getInboxEntry().getID().equals(inboxEntry.getID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first user whose uid equals userId. Returns null for an empty list, an empty
     * userId or no match.
     */
    private UserInfoProtocol findUserByUid(List<UserInfoProtocol> retList, String userId) {
        if (retList == null || retList.size() <= 0 || TextUtils.isEmpty(userId)) {
            return null;
        }
        for (UserInfoProtocol user : retList) {
            if (userId.equals(user.getUid())) {
                return user;
            }
        }
        return null;
    }

    /**
     * 拉取ContactInfo
     * 
     * @param isOneTimeFetch 是否一次性拉取
     */
    public void fetchContactInfo(boolean isOneTimeFetch) {
        ensureInboxLoaded();
        if (inboxEntries != null) {
            // Every entry with a non-empty user ID contributes, duplicates included; with no
            // entries loaded, nothing is sent.
            final ArrayList<String> uids = collectUids(inboxEntries);
            ContactInfoOperation op = new ContactInfoOperation();
            op.setUidList(uids);
            // isOneTimeFetch is passed straight through as the operation's force-all flag.
            op.setForceAll(isOneTimeFetch);
            op.setOwner(this);
            op.execute();
        }
    }

    /**
     * 当inbox为空的时候由外部触发刷新
     */
    public void refreshIfEmpty() {
        ensureInboxLoaded();
        if (inboxEntries != null) {
            // A size of 5 or less means no conversation rows are present.
            if (items.size() <= 5) {
                fetchContactInfo(false);
            }
        }
    }

    @Override
    public void onInboxEntries(List<IMInboxEntry> iMInboxEntries) {
        // Merging first means the follow-up fetch collects IDs from the updated entries.
        mergeInboxEntries(iMInboxEntries);
        fetchContactInfo(false);
    }

    private ArrayList<String> collectUids(List<IMInboxEntry> entries) {
        ArrayList<String> uids = new ArrayList<String>();
        for (IMInboxEntry entry : entries) {
            if (!TextUtils.isEmpty(ChatIds.getUserId(entry))) {
                uids.add(ChatIds.getUserId(entry));
            }
        }
        return uids;
    }

    /**
     * When none is held, the incoming list is adopted as the inbox itself; otherwise each entry is
     * upserted into the held list.
     */
    private void mergeInboxEntries(List<IMInboxEntry> iMInboxEntries) {
        if (iMInboxEntries != null && iMInboxEntries.size() > 0) {
            if (inboxEntries == null) {
                inboxEntries = iMInboxEntries;
            } else {
                for (IMInboxEntry entry : iMInboxEntries) {
                    upsertInboxEntry(entry);
                }
            }
        }
    }

    private void upsertInboxEntry(IMInboxEntry inboxEntry) {
        if (inboxEntry != null) {
            // Replacing in place keeps an entry's position; an unknown ID is appended at the end.
            for (int i = 0; i < inboxEntries.size(); i++) {
                if (inboxEntries.get(i).getID().equals(inboxEntry.getID())) {
                    inboxEntries.set(i, inboxEntry);
                    return;
                }
            }
            inboxEntries.add(inboxEntry);
        }

    }

    public void removeItem(int deletePosition) {
        // Positions below 5 or past the end are ignored, as are rows without an entry.
        if (deletePosition >= 5 && deletePosition < items.size()) {
            IMInboxEntry entry = items.get(deletePosition).getInboxEntry();
            if (entry != null) {
                // The conversation is deleted in the chat manager and then dropped from both local
                // lists; otherwise the next merge, which walks inboxEntries, would add the row
                // back.
                BaiduImageApplication.getInstance().getChatManager().deleteConversation(entry.getID());
                inboxEntries.remove(entry);
                items.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
