/*
 * Syncs friend status changes into the news conversation list. For an event with index 1, every
 * conversation whose user uid equals the event user's uid takes that user's friend status. The
 * adapter is then refreshed for any event.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ConversationItem;
import com.baidu.image.viewdata.IndexedUser;

class NewsFriendStatusCallback extends EventSubscriber<IndexedUser> {
    final NewsFragment fragment;

    NewsFriendStatusCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(IndexedUser indexedUser) {
        if (indexedUser.index == 1) {
            // 与好友的关注状态发生了改变，需要刷新一下关注状态
            for (ConversationItem item : fragment.messages) {
                // Conversations without user info are skipped, since they have no uid to match.
                if (item.getUserInfo() == null) {
                    continue;
                }

                // The loop does not stop at the first match, so every conversation with the same
                // user is updated.
                if (item.getUserInfo().getUid()
                        .equals(indexedUser.user.getUid())) {
                    item.getUserInfo().setFriendStatus(
                            indexedUser.user.getFriendStatus());
                }
            }
        }

        // Runs for every index, including events that changed nothing.
        fragment.adapter.notifyDataSetChanged();
    }
}
