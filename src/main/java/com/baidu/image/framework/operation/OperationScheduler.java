package com.baidu.image.framework.operation;

import com.baidu.image.framework.app.AppManager;

/**
 * Hands operations to the shared thread pools of the persistence manager.
 */
final class OperationScheduler {

    private OperationScheduler() {
    }

    private static ThreadPoolManager pools() {
        return AppManager.getInstance().getStatsManager().getThreadPools();
    }

    static void executeImmediate(BaseOperation operation) {
        pools().executeNormal(operation);
    }

    static void executeBackground(BaseOperation operation) {
        pools().executeIo(operation);
    }

    static void scheduleAfter(BaseOperation operation, int delayMillis) {
        pools().scheduleDelayed(operation, delayMillis);
    }

    /**
     * Runs after delay, then again every period milliseconds.
     */
    static void scheduleWithRetry(BaseOperation operation, int delay, int period) {
        pools().scheduleAtFixedRate(operation, delay, period);
    }

    static void submit(BaseOperation operation) {
        pools().executePersistence(operation);
    }

    /**
     * Marked operations go to the backup pool, apart from the other persisted ones.
     */
    static void submitMarked(BaseOperation operation) {
        pools().executePersistenceBackup(operation);
    }
}
