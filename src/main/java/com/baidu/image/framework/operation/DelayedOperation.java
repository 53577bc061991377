/*
 * Operation kind run through the scheduler after a delay: cancel waits 5000 ms, scheduleAfter
 * takes a caller delay, and scheduleWithRetry passes a delay and a retry count.
 */
package com.baidu.image.framework.operation;

public abstract class DelayedOperation extends BaseOperation {
    @Override
    public final void cancel() {
        OperationScheduler.scheduleAfter(this, 5 * 1000);
    }

    /**
     * 提交到队列中,延迟delayMillis后执行
     */
    public final void scheduleAfter(int delayMillis) {
        OperationScheduler.scheduleAfter(this, delayMillis);
    }

    public final void scheduleWithRetry(int delay, int retryTimes) {
        OperationScheduler.scheduleWithRetry(this, delay, retryTimes);
    }
}
