/*
 * Rejection handler for the persistence backup pool, which PersistenceOperation.cancel feeds. It
 * drops the task and logs its hash code under the same PersistenceThreadPool text as the
 * persistence pool's handler.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class PersistenceBackupRejectPolicy extends ThreadPoolExecutor.DiscardPolicy {
    final ThreadPoolManager pools;

    PersistenceBackupRejectPolicy(ThreadPoolManager pools) {
        this.pools = pools;
    }
    
    
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        Logger.errorToFile("OperationThreadPool", "PersistenceThreadPool discard runnable. r=" + r.hashCode());
    }
}
