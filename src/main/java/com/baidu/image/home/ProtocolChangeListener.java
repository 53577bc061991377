/*
 * Listens for tag change events and posts a refresh of the fragment's current tab to the main
 * looper.
 */
package com.baidu.image.home;

import android.os.Handler;
import android.os.Looper;

import com.baidu.image.event.TagChangedEvent;
import com.baidu.image.framework.event.EventReceiver;

/**
 * 标签列表变化后刷新首页当前tab
 */
class ProtocolChangeListener extends EventReceiver<TagChangedEvent> {

    final HomeMainFragment fragment;

    ProtocolChangeListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(TagChangedEvent event) {
        // 回调不在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.refreshCurrentTab();
            }
        });
    }
}
