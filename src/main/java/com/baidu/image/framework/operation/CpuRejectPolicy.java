/*
 * Rejection handler for the CPU pool, which refuses tasks once 1000 threads are busy and 1000
 * tasks wait, or after shutdown. It logs the dropped task's hash code to file and never runs it.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class CpuRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    CpuRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "CpuRelatedThreadPool discard runnable. r=" + r.hashCode());
    }
}
