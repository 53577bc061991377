/*
 * Owns the pools shared by all instances. It stores each PersistenceOperation's args as Base64 of
 * the serialized Bundle in the initializer's string store, keyed by persistenceOperation_<class
 * name>_<createtimestamp>. resumeAll hands recovery to the stats manager.
 */
package com.baidu.image.framework.operation;

import android.os.Bundle;
import android.util.Base64;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.Logger;

public class OperationManager {

    /**
     * Static, so every OperationManager hands out and shuts down the same pools.
     */
    private static OperationThreadPools threadPools = new OperationThreadPools();

    public OperationThreadPools getThreadPools() {
        return threadPools;
    }

    /**
     * 恢复未完成的任务
     */
    public void resumeAll() {
        AppManager.getInstance().getStatsManager().resumeAllOperations();
    }

    public synchronized void savePersistence(final PersistenceOperation runnable) {
        Bundle args = runnable.getArgs();
        // The timestamp is written into the args on the first save and then reused, so saving the
        // same operation again overwrites its entry rather than adding another.
        if (!args.containsKey("createtimestamp")) {
            args.putLong("createtimestamp", System.currentTimeMillis());
        }
        String key =
                        "persistenceOperation_" + runnable.getClass().getName() + "_"
                                + args.getLong("createtimestamp");

        String encode = Base64.encodeToString(BundleSerializer.serialize(args), Base64.DEFAULT);
        FrameworkManager.getInstance().getInitializer().putString(key, encode);
        Logger.operationLog("savePersistenceOperation : " + key);
    }

    public synchronized void removePersistence(final PersistenceOperation runnable) {
        if (runnable == null || runnable.getArgs() == null) {
            return;
        }
        Bundle args = runnable.getArgs();
        // Rebuilds the save key from the args; if createtimestamp was never stored, Bundle.getLong
        // returns 0 and the key ends in _0.
        String key =
                        "persistenceOperation_" + runnable.getClass().getName() + "_"
                                + args.getLong("createtimestamp");
        FrameworkManager.getInstance().getInitializer().remove(key);
        Logger.operationLog("removePersistenceOperation : " + key);
    }

    public void shutdown() {
        threadPools.shutdownAll();
    }
}
