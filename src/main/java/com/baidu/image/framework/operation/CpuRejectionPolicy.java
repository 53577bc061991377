/*
 * Drops any task the CPU pool refuses, which happens after shutdown or once its 1000-slot queue
 * and 1000 threads are full, logging only the task's hash code to file.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardPolicy;

class CpuRejectionPolicy extends DiscardPolicy {

    final OperationThreadPools pools;

    CpuRejectionPolicy(OperationThreadPools pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "CpuRelatedThreadPool discard runnable. r=" + r.hashCode());
    }
}
