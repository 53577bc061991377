/*
 * Rejection handler for the single-replace pool, which has one thread and a one-slot queue; a
 * refused task is dropped and its hash code is logged to file.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class SingleReplaceRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    SingleReplaceRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "SingleReplaceThreadPool discard runnable. r=" + r.hashCode());
    }
}
