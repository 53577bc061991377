/*
 * Maps BasePresenter's event callback onto a single abstract onReceive, so subclasses only
 * implement onReceive.
 */
package com.baidu.image.framework.network;

import com.baidu.image.framework.presenter.BasePresenter;

/**
 * 网络请求结果的接收者：以它为owner的请求把结果交给onReceive，在主线程回调。不再需要时调用destroy。
 */
public abstract class NetworkRequest<T> extends BasePresenter<T> {

    public abstract void onReceive(T t);

    @Override
    protected void onReceiveEvent(T t) {
        onReceive(t);
    }
}
