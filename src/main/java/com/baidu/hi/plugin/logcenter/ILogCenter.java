/*
 * Hook through which LogCenter's constructor collects extra module loggers, passing them the
 * configured directory, retention hours and enabled flag.
 */
package com.baidu.hi.plugin.logcenter;

import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogcatLogger;

import java.util.List;

public interface ILogCenter {
    
    /**
     * 添加各种Logcat Logger.
     */
    List<LogcatLogger> addLogcats();
    
    /**
     * 添加各种File Logger.
     */
    List<FileLog> addFileLogs(String logDirectory, int expiredHours, boolean enabled);

}
