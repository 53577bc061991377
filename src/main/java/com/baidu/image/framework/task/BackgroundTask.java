/*
 * Runs sendQueuedLogs as BackgroundOperation's doWork and returns its boolean unchanged.
 * onFinished is redirected to the onStopped hook, which is empty by default.
 */
package com.baidu.image.framework.task;

import com.baidu.image.framework.operation.BackgroundOperation;

/**
 * 后台上报任务：在后台线程发送排队的日志，结束后回调onStopped。
 */
public abstract class BackgroundTask extends BackgroundOperation {

    protected abstract boolean sendQueuedLogs();

    @Override
    protected boolean doWork() {
        return sendQueuedLogs();
    }

    @Override
    public void onFinished() {
        onStopped();
    }

    public void onStopped() {
    }
}
