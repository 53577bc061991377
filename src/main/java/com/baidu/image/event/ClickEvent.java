/*
 * Carries a click's position with a sender-given tag; both fields stay public and mutable.
 */
package com.baidu.image.event;

/**
 * 列表项点击
 */
public class ClickEvent {

    public String tag;

    public int position;

    public ClickEvent(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }
}
