/*
 * Rejection handler for the normal pool and, through executeParallel, for the parallel pool too. A
 * refused task is only logged to file; it is never run, and nothing is thrown.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class NormalRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    NormalRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "NormalThreadPool discard runnable. r=" + r.hashCode());
    }
}
