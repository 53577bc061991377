/*
 * Writes app logs to Logcat, prefixing each message with the process id, thread id and thread
 * name. Channel methods such as protocolLog or imLog use the channel's name as the Logcat tag and
 * put their own tag in brackets before the message, while debug, info and warn use the tag as
 * given. The error methods, mainProcessLog and imLog also append a timestamped line to a file in
 * the log directory.
 */
package com.baidu.image.framework.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    /**
     * SimpleDateFormat keeps mutable state, so formatTime locks on it before formatting from any
     * thread.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Levels are compared by ordinal. At Debug, the lowest, every message passes; raising it to
     * Warning would silence Debug and Info.
     */
    private static final LogLevel minLevel = LogLevel.Debug;

    public static void debug(String tag, String debugString) {
        log(LogLevel.Debug, null, tag, debugString);
    }

    public static void info(String tag, String infoString) {
        log(LogLevel.Info, null, tag, infoString);
    }

    /**
     * tag and msg both go to Logcat, but only msg, with a timestamp, goes to error.txt.
     */
    public static void errorToFile(String tag, String msg) {
        log(LogLevel.Error, null, tag, msg);
        FileUtils.writeStringToFile(FileDirUtils.getLogDirPath(), "error.txt", formatTime(msg));

    }

    public static void errorWithStack(String tag, Throwable t) {
        String error = stackTraceOf(t);
        log(LogLevel.Error, null, tag, error);
        FileUtils.writeStringToFile(FileDirUtils.getLogDirPath(), "error.txt", formatTime(error));
    }

    public static void mainProcessLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            // For tag Upload and msg done the line reads [Upload]done, under the Logcat tag
            // MainProcess.
            msg = "[" + tag + "]" + msg;
        }
        log(LogLevel.Info, LogProcess.MainProcess, null, msg);
        FileUtils.writeStringToFile(FileDirUtils.getLogDirPath(), "mainProcess.txt", formatTime(msg));
    }

    public static void imLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "]" + msg;
        }
        log(LogLevel.Info, LogProcess.Im, null, msg);
        FileUtils.writeStringToFile(FileDirUtils.getLogDirPath(), "im.txt", formatTime(msg));
    }

    /**
     * Unlike debug(tag, msg), this goes through mainProcessLog, so it is logged at Info and also
     * written to mainProcess.txt.
     */
    public static void debug(String msg) {
        Logger.mainProcessLog(null, msg);
    }

    public static void protocolLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "]" + msg;
        }
        log(LogLevel.Info, LogProcess.Protocol, null, msg);
    }

    public static void protocolLog(String msg) {
        protocolLog(null, msg);
    }

    public static void databaseLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "]" + msg;
        }
        // Database and event lines use Debug; the other channels use Info.
        log(LogLevel.Debug, LogProcess.Database, null, msg);
    }

    public static void operationLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "]" + msg;
        }
        log(LogLevel.Info, LogProcess.Operation, null, msg);
    }

    public static void operationLog(String msg) {
        operationLog(null, msg);
    }

    public static void eventLog(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "]" + msg;
        }
        log(LogLevel.Debug, LogProcess.Event, null, msg);
    }

    public static void warn(String tag, String msg) {
        log(LogLevel.Warning, null, tag, msg);
    }

    /**
     * Log files are written synchronously, so nothing is left buffered here.
     */
    public static void flush() {
    }

    public static void logView(android.view.View view) {
        debug("View", view.getClass().getSimpleName() + "@" + view.hashCode()
                + " visibility=" + view.getVisibility() + " shown=" + view.isShown());
    }

    public static void logPlay(Object player) {
        logCallStackOf(player);
    }

    /**
     * Logs only the frame at index 3 of the current thread's stack; the length check skips logging
     * on a shorter stack.
     */
    public static void logCallStack() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 3) {
            debug("CallStack", stack[3].toString());
        }
    }

    public static void logCallStackOf(Object object) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 3) {
            // Puts the object's class and hashCode before the method name of that frame; a null
            // object throws.
            debug("CallStack", object.getClass().getSimpleName() + "@" + object.hashCode() + " " + stack[3].getMethodName());
        }
    }

    private enum LogProcess {
        MainProcess,
        Protocol,
        Database,
        Operation,
        Event,
        Im,
        UI
    }

    /**
     * Declared from least to most severe, which the ordinal check in log depends on.
     */
    private enum LogLevel {
        Debug,
        Info,
        Warning,
        Error;
    }

    private static void log(LogLevel level, LogProcess process, String tag, String msg) {
        if (level.ordinal() >= minLevel.ordinal()) {
            if (process != null) {
                // A channel's name overrides any tag, and an empty tag falls back to PicApp.
                tag = process.name();
            }
            if (TextUtils.isEmpty(tag)) {
                tag = "PicApp";
            }
            msg = processPrefix(msg);
            switch (level) {
                case Debug:
                    Log.d(tag, msg);
                    break;
                case Info:
                    Log.i(tag, msg);
                    break;
                case Warning:
                    Log.w(tag, msg);
                    break;
                case Error:
                    Log.e(tag, msg);
                    break;
                default:
                    Log.d(tag, msg);
                    break;
            }
        }
    }

    private static String processPrefix(String msg) {
        int pid = android.os.Process.myPid();
        long tid = android.os.Process.myTid();
        String tname = Thread.currentThread().getName();
        return "p=" + pid + " " + "t=" + tid + "_" + tname + "  " + msg;
    }

    private static String stackTraceOf(Throwable e) {
        String stack;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // Wraps the trace in CRLF so it starts and ends on its own line in the file.
            stack = "\r\n" + sw.toString() + "\r\n";
        } catch (Exception ex) {
            // If printing the trace fails, only the exception's message is kept.
            Log.e("PicApp", "bad getErrorInfoFromException", e);
            stack = "bad getErrorInfoFromException " + e.getMessage();
        }
        return stack;
    }

    private static String formatTime(String msg) {
        String time;
        synchronized (sDateFormat) {
            time = sDateFormat.format(new Date());
        }
        // The result looks like yyyy-MM-dd HH:mm:ss, then a space, then the message, in the
        // device's default time zone.
        return time + " " + msg;
    }
}
