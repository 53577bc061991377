/*
 * Each level forwards to the next by default, so a subclass that overrides one level without
 * calling super stops the chain there. Because onSuccess is empty, a subclass that overrides
 * nothing does nothing with the value.
 */
package com.baidu.image.framework.listener;

import com.baidu.image.framework.events.EventSubscriber;

/**
 * 数据加载结果的监听：收到的事件在主线程交给onDataLoaded，默认依次转给onResult、onSuccess。
 * 子类重写其中之一。
 */
public abstract class DataLoadListener<T> extends EventSubscriber<T> {

    @Override
    protected void onEvent(T value) {
        onDataLoaded(value);
    }

    protected void onDataLoaded(T data) {
        onResult(data);
    }

    protected void onResult(T data) {
        onSuccess(data);
    }

    protected void onSuccess(T data) {
    }

    /**
     * 不再接收结果
     */
    public void cancel() {
        release();
    }
}
