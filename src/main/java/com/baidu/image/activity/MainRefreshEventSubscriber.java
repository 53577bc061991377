/*
 * Listens for ValueHolder events and refreshes MainActivity's home tab at once. Unlike
 * MainEventSubscriber, it calls refreshHomeTab directly instead of setting a flag.
 */
package com.baidu.image.activity;

import com.baidu.image.data.ValueHolder;
import com.baidu.image.framework.event.EventReceiver;

/**
 * 收到刷新事件后刷新首页的订阅者
 *
 */

class MainRefreshEventSubscriber extends EventReceiver {

    final /* synthetic */ MainActivity activity;

    MainRefreshEventSubscriber(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // Any event that is not a ValueHolder throws ClassCastException in this cast.
        onRefreshEvent((ValueHolder) event);
    }

    protected void onRefreshEvent(ValueHolder valueholder) {
        activity.refreshHomeTab();
    }
}
