/*
 * Routes BasePresenter events to the abstract onReceive; unregister and cancel are two names for
 * the same destroy call.
 */
package com.baidu.image.framework.task;

import com.baidu.image.framework.presenter.BasePresenter;

/**
 * 加载结果的接收者：以它为owner的任务把结果交给onReceive，在主线程回调。
 */
public abstract class LoadingTask<T> extends BasePresenter<T> {

    protected abstract void onReceive(T data);

    @Override
    protected void onReceiveEvent(T t) {
        onReceive(t);
    }

    public void unregister() {
        destroy();
    }

    public void cancel() {
        destroy();
    }
}
