/*
 * Sends the fragment back to its first tab after a tag deletion event, posting the switch to the
 * main looper.
 */
package com.baidu.image.home;

import android.os.Handler;
import android.os.Looper;

import com.baidu.image.event.TagDeletedEvent;
import com.baidu.image.framework.event.EventReceiver;

/**
 * 标签被删除后回到首页第一个tab
 */
class TagRemoveListener extends EventReceiver<TagDeletedEvent> {

    final HomeMainFragment fragment;

    TagRemoveListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(TagDeletedEvent event) {
        // Events whose deleted flag is false stop here, before anything is posted.
        if (!event.deleted) {
            return;
        }
        // 回调不在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.resetToFirstTab();
            }
        });
    }
}
