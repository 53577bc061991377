/*
 * Turns each log-center request into a transaction built from the LogCenter's preference and log
 * client, and submits it to TransactionExecutor. Every method returns right after queuing, so the
 * work runs later on the pool thread. Each method does nothing when the LogCenter is null.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import android.content.Context;

import com.baidu.hi.plugin.logcenter.LogCenter;
import com.baidu.hi.plugin.logcenter.Logger;

/**
 * 事务流
 */
public class TransactionFlow {

    private LogCenter logCenter;

    public TransactionFlow(LogCenter logCenter) {
        this.logCenter = logCenter;
        Logger.info("TransactionFlow initializing.");
    }

    public void clearOverdueLogs() {
        if (logCenter != null) {
            Logger.info("TransactionFlow start to clear overdue logs.");
            // The preference and client are read now, when the task is queued, not when it runs.
            ClearOverdueLogs clearTask = new ClearOverdueLogs(logCenter.getPreference(),
                    logCenter.getLogClient());
            TransactionExecutor.execute(clearTask);
        }
    }

    /**
     * A null context is still queued, but the task's run then does nothing.
     */
    public void uploadSpecificLogs(Context context) {
        if (logCenter != null) {
            Logger.info("TransactionFlow start to upload specific logs.");
            SpecificUploadTransaction specificUploadTask =
                    new SpecificUploadTransaction(context, logCenter.getPreference(),
                            logCenter.getLogClient());
            TransactionExecutor.execute(specificUploadTask);
        }
    }

    public void uploadPeriodicLogs(Context context) {
        if (logCenter != null) {
            Logger.info("TransactionFlow start to upload periodic logs.");
            PeriodicUploadTransaction periodicUploadTask =
                    new PeriodicUploadTransaction(context, logCenter.getPreference(),
                            logCenter.getLogClient());
            TransactionExecutor.execute(periodicUploadTask);
        }
    }

    public void uploadRescheduledLogs(Context context) {
        // Unlike the other upload methods, this one rejects a null context before any task is
        // built.
        if (context != null && logCenter != null) {
            Logger.info("TransactionFlow start to upload rescheduled logs.");
            RescheduledUploadTransaction rescheduledTask =
                    new RescheduledUploadTransaction(context, logCenter.getPreference(),
                            logCenter.getLogClient());
            TransactionExecutor.execute(rescheduledTask);
        }
    }
}
