/*
 * Runnable that deletes file logs through the log client and then resets the stored clear-alarm
 * count to zero; each step is skipped when its collaborator is null.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import com.baidu.hi.plugin.logcenter.LogPreference;
import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.logging.LogClient;

/**
 * 删除过期日志
 */
public class ClearOverdueLogs implements Runnable {

    private LogPreference config;

    private LogClient taskSource;

    public ClearOverdueLogs(LogPreference config, LogClient taskSource) {
        this.config = config;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        if (taskSource != null) {
            taskSource.clearFileLogs();
        }
        if (config != null) {
            // The reset runs even when the client is null, so the count goes back to zero either
            // way.
            config.saveInt(PreferenceKey.FILELOG_CLEAR_ALARM_COUNT, 0);
        }
    }
}
