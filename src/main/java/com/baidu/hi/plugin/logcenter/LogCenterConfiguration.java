/*
 * Mutable defaults that LogCenter reads in its constructor and again in initialize. File logging
 * is off, retention is 240 hours (passed on as expiredHours), and both levels are ERROR.
 */
package com.baidu.hi.plugin.logcenter;

public class LogCenterConfiguration {
    /**
     * 日志路径.
     */
    public String logDirectory = "/ExampleChat/log/";
    /**
     * 日志拓展名.
     */
    public String fileSuffix = ".log.txt";
    /**
     * 日志保留时间.
     */
    public int retention = 24 * 10;
    /**
     * FileLog开关.
     */
    public boolean enabled = false;
    /**
     * 主进程Logcat日志级别.
     */
    public LogLevel logcatLevel = LogLevel.ERROR;
    /**
     * 主进程FileLog日志级别.
     */
    public LogLevel fileLogLevel = LogLevel.ERROR;
}
