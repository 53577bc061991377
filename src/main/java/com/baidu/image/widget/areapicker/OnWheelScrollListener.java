/*
 * Callbacks a wheel fires once when a drag first moves and once when the finger lifts after
 * moving.
 */
package com.baidu.image.widget.areapicker;

/**
 * 滚轮开始和停止滚动的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
