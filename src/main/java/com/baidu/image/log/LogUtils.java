package com.baidu.image.log;

import android.text.TextUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 *         <p>
 *         log wrapper.
 *         </p>
 */
public class LogUtils {
    /*
     * logger
     */
    private static Logger logger;

    /**
     * init logger
     * 
     * @param logFileName
     */
    public static void initLogger(String logFileName) {
        // If configuration throws, logger stays null and every log method below becomes a silent
        // no-op.
        LogConfigurator lc = new LogConfigurator();
        lc.setFileName(logFileName);
        lc.setUseLogCatAppender(false);
        lc.setRootLevel(Level.ALL);
        lc.setLevel("org.apache", Level.ERROR);
        lc.setFilePattern("[%d{HH:mm:ss:SSS}][%p] (%t:%r) - %m%n");
        // 10 * 1024 * 1024 = 10485760.
        lc.setMaxFileSize(10L * 1024L * 1024L); // 10 MB
        lc.setMaxBackupSize(1);
        lc.setUseFileAppender(true);

        // make log4j ready
        try {
            lc.configure();
        } catch (Exception e) {
            // ignore
            return;
        }

        // after log4j ready
        logger = Logger.getLogger(LogUtils.class);
        // Written only after a successful setup.
        logger.debug("android log4j config ready");
    }

    /**
     * log info
     * 
     * @param tag
     * @param msg
     */
    public static void logInfo(String tag, String msg) {
        if (logger != null) {
            logger.info(formatMessage(tag, msg));
        }
    }

    /**
     * log debug
     * 
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        if (logger != null) {
            logger.debug(formatMessage(tag, msg));
        }
    }

    /**
     * log warning
     * 
     * @param tag
     * @param msg
     */
    public static void logWarn(String tag, String msg) {
        if (logger != null) {
            logger.warn((Object) formatMessage(tag, msg));
        }
    }

    /**
     * log throwable
     * 
     * @param tag
     * @param t
     */
    public static void logError(String tag, Throwable t) {
        if (logger != null) {
            // Passes an empty message, so the output is just "[tag]" followed by the throwable.
            logger.error(formatMessage(tag, ""), t);
        }
    }

    /**
     * 封装消息 [tag]message
     */
    private static String formatMessage(String tag, String message) {
        // A null or empty tag returns the message unchanged; otherwise, tag "Net" and message "ok"
        // give "[Net]ok".
        if (!TextUtils.isEmpty(tag)) {
            return "[" + tag + "]" + message;
        } else {
            return message;
        }
    }
}
