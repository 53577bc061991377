/*
 * Rejection handler for the scheduled pool. Because that pool's delay queue is unbounded,
 * rejection comes from shutdown; the task is then logged and dropped.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class ScheduledRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    ScheduledRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "scheduledThreadPool discard runnable. r=" + r.hashCode());
    }
}
