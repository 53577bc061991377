package com.baidu.image.log;

import android.text.TextUtils;

import de.a.a.a.a.b;

import org.apache.log4j.j;
import org.apache.log4j.l;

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
    private static l logger;

    /**
     * init logger
     * 
     * @param logFileName
     */
    public static void initLogger(String logFileName) {
        // If configuration throws, logger stays null and every log method below becomes a silent
        // no-op.
        b lc = new b();
        lc.b(logFileName);
        lc.b(false);
        lc.a(j.h);
        lc.a("org.apache", j.c);
        lc.a("[%d{HH:mm:ss:SSS}][%p] (%t:%r) - %m%n");
        // 10 * 1024 * 1024 = 10485760.
        lc.a(10L * 1024L * 1024L); // 10 MB
        lc.a(1);
        lc.a(true);

        // make log4j ready
        try {
            lc.a();
        } catch (Exception e) {
            // ignore
            return;
        }

        // after log4j ready
        logger = l.a(LogUtils.class);
        // Written only after a successful setup.
        logger.c("android log4j config ready");
    }

    /**
     * log info
     * 
     * @param tag
     * @param msg
     */
    public static void logInfo(String tag, String msg) {
        if (logger != null) {
            logger.a(formatMessage(tag, msg));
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
            logger.c(formatMessage(tag, msg));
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
            logger.b((Object) formatMessage(tag, msg));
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
            logger.a(formatMessage(tag, ""), t);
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
