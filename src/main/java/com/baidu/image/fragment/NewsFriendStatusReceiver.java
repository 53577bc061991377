/*
 * Keeps NewsFragment's conversation list in step with friend-status events. An incoming event
 * object is cast to UserEntry, and its friend status is copied into the matching conversations.
 * The adapter is then told to redraw.
 */
package com.baidu.image.fragment;

import com.baidu.image.data.UserEntry;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.ConversationItem;

class NewsFriendStatusReceiver extends BasePresenter {

  final com.baidu.image.fragment.NewsFragment fragment;

  NewsFriendStatusReceiver(com.baidu.image.fragment.NewsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onReceiveEvent(java.lang.Object object) {
    // Any event that is not a UserEntry makes this cast throw a ClassCastException.
    onFriendStatusChanged((UserEntry) object);
  }

  protected void onFriendStatusChanged(UserEntry entry) {
    // Only entries with position 1 change conversation data. For other positions the loop is
    // skipped, but the adapter is still notified below.
    if (entry.position == 1) {
      for (ConversationItem inbox : fragment.messages) {
        // Conversations without user info are skipped. Every conversation whose uid matches is
        // updated, so duplicate conversations for one user all change.
        if (inbox.getUserInfo() != null
            && inbox.getUserInfo().getUid().equals(entry.user.getUid())) {
          inbox.getUserInfo().setFriendStatus(entry.user.getFriendStatus());
        }
      }
    }

    fragment.adapter.notifyDataSetChanged();
  }
}
