package com.baidu.image.framework.operation;

import android.os.Bundle;

import com.baidu.image.framework.core.FrameworkManager;

/**
 * Operations of this type go to the persistence backup pool.
 */
public abstract class PersistenceOperation extends BaseOperation  {

    protected Bundle args = new Bundle();

    public Bundle getArgs() {
        return args;
    }

    /**
     * Saves args with the task runner, so the operation survives a restart.
     */
    protected void persist(Bundle args) {
        this.args = args;
        FrameworkManager.getInstance().getTaskRunner().savePersistence(this);
    }

    /**
     * Attempts per request, the same limit as RetryingPersistenceOperation.maxRetryTimes.
     */
    protected int getMaxRetries() {
        return 1000;
    }

    @Override
    public final void cancel() {
        pools.executePersistenceBackup(this);
    }

}
