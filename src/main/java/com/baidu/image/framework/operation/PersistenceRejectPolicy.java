/*
 * Rejection handler for the persistence pool. A task refused when the pool is full or shut down is
 * dropped, not run, and its hash code is logged to file.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class PersistenceRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    PersistenceRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "PersistenceThreadPool discard runnable. r=" + r.hashCode());
    }
}
