package com.baidu.image.framework.event;

import com.baidu.image.framework.event2.BaseEventReceiver;

/**
 * 网络事件总线上的接收者，onReceiveEvent在后台线程回调。
 */
public abstract class EventReceiver<T> extends BaseEventReceiver<T> {
}
