/*
 * Wraps log4j file logging behind static tagged methods. initLogger configures a size-limited file
 * appender once, and info, debug, error and exception then prefix the tag and write through the
 * shared logger. Until initLogger succeeds the logger is null and every call is silently dropped.
 */
package com.baidu.image.log;

import android.text.TextUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Log输出，支持灵活的配置开关
 * 
 */
public class AppLogger {
    private static Logger logger;

    /**
     * 初始化log4j
     * 
     * @param logName log文件名
     */
    public static void initLogger(String logName) {
        LogConfigurator logConfigurator = new LogConfigurator();
        logConfigurator.setFileName(logName);
        logConfigurator.setUseLogCatAppender(false);
        // Everything is logged except output under org.apache, which is cut down to errors.
        logConfigurator.setRootLevel(Level.ALL);
        logConfigurator.setLevel("org.apache", Level.ERROR);
        logConfigurator.setFilePattern("[%d{HH:mm:ss:SSS}][%p] (%t:%r) - %m%n");
        // At 10 MB the file rolls over, keeping one backup file.
        logConfigurator.setMaxFileSize(10 * 1024 * 1024L);// 10M
        logConfigurator.setMaxBackupSize(1);
        logConfigurator.setUseFileAppender(true);
        try {
            logConfigurator.configure();
        } catch (Exception e) {
            // If configuration fails, logger stays null, so all logging stays a no-op.
            return;
        }
        logger = Logger.getLogger(AppLogger.class);
        logger.debug("android log4j config ready");
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.info(formatMessage(tag, message));
        }
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.debug(formatMessage(tag, message));
        }
    }

    public static void error(String tag, String message) {
        if (logger != null) {
            logger.error((Object) formatMessage(tag, message));
        }
    }

    /**
     * 异常
     * 
     * @param tag
     * @param e
     */
    public static void exception(String tag, Throwable e) {
        if (logger != null) {
            logger.error(formatMessage(tag, ""), e);
        }
    }

    /**
     * 格式化Log
     * 
     * @param tag
     * @param message
     * @return
     */
    private static String formatMessage(String tag, String message) {
        // With tag "Net" and message "ok" this gives "[Net]ok"; a null or empty tag leaves the
        // message unchanged.
        return !TextUtils.isEmpty(tag) ? "[" + tag + "]" + message : message;
    }
}
