/*
 * Carries a scroll type fixed at construction, and a position set afterwards that defaults to 0.
 */
package com.baidu.image.event;

/**
 * 滑动位置变化，position为0到1之间的比例
 */
public class ScrollEvent {

    public int type;

    public float position;

    public ScrollEvent(int type) {
        this.type = type;
    }
}
