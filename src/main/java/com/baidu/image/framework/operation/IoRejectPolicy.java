/*
 * Rejection handler for the IO pool. When the pool is full or shut down, the task is dropped
 * without an exception and its hash code is logged to file.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class IoRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    IoRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }


    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "IoPipeThreadPool discard runnable. r=" + r.hashCode());
    }
}
