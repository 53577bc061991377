package com.baidu.image.framework.event;

import com.baidu.image.framework.event2.BaseEventReceiver;

/**
 * 网络事件总线上的接收者，onReceiveEvent在后台线程回调。
 */
public abstract class EventReceiver<T> extends BaseEventReceiver<T> {

    /**
     * 子类可以只重写onSuccess
     */
    @Override
    protected void onReceiveEvent(T value) {
        onSuccess(value);
    }

    public void onSuccess(T value) {
    }

    public void onError() {
    }
}
