/*
 * Carries one deleted flag, set when the event is built.
 */
package com.baidu.image.event;

/**
 * 标签被删除
 */
public class TagDeletedEvent {

    public boolean deleted;

    public TagDeletedEvent(boolean deleted) {
        this.deleted = deleted;
    }
}
