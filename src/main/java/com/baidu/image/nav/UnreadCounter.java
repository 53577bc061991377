package com.baidu.image.nav;

/**
 * Receives the unread notice count and redraws the badge that shows it.
 */
public interface UnreadCounter {

    void setDotCount(int count);

    void updateBadge();
}
