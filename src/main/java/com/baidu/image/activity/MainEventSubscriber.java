/*
 * Listens for PlaceholderData events and sets MainActivity's needRefresh flag. No reload happens
 * here; the activity acts on the flag later.
 */
package com.baidu.image.activity;

import com.baidu.image.data.PlaceholderData;
import com.baidu.image.framework.event.EventReceiver;

/**
 * 收到事件后标记首页需要刷新的订阅者
 *
 */

class MainEventSubscriber extends EventReceiver {

    final /* synthetic */ MainActivity activity;

    MainEventSubscriber(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // The cast assumes only PlaceholderData events are delivered; any other type throws
        // ClassCastException.
        onEvent((PlaceholderData) event);
    }

    protected void onEvent(PlaceholderData placeholderdata) {
        // Only a flag is set, so several events before the activity acts have the same effect as
        // one.
        activity.needRefresh = true;
    }
}
