/*
 * Static, debug-gated logging front end. Each public method forwards to a private worker with a
 * boolean target flag. Each worker does nothing unless debugEnabled is true; otherwise it may
 * build the text with the inherited formatLog, lets initLoggers bind the chosen logger to an
 * Android context, and writes at a level set by its category. Every public method passes false, so
 * output goes to the console logger created at class load, while the true branches write to
 * inAppLogger. The readiness flags are shared static state that is set once a context is found,
 * and each worker catches any Throwable and prints it instead of passing it to the caller.
 */
package com.baidu.im.frame.utils;

import android.os.Process;

import com.baidu.im.frame.inapp.IMClient;
import com.baidu.im.outapp.OutAppManager;

/**
 * Extends LogFormatter to call its formatLog; all members are static.
 */
public class Logger extends LogFormatter {
    /**
     * Master switch that every worker checks first; while it is false, the default, each call
     * returns without formatting or calling initLoggers, so no context is looked up.
     */
    public static boolean debugEnabled = false;
    /**
     * Becomes true once initLoggers has bound inAppLogger to a context; it stays false after a
     * missing context or a failed init, so the next call tries again.
     */
    private static boolean inAppLoggerReady = false;
    /**
     * Same rule as inAppLoggerReady, but for the console logger, which can be bound from either of
     * two contexts.
     */
    private static boolean outAppLoggerReady = false;
    /**
     * Starts null; only the branches taken with a true flag use it.
     */
    private static LogWrapper inAppLogger = null;
    /**
     * Built eagerly with DEBUG for both constructor arguments, so the workers can write to it even
     * before initLoggers has found a context.
     */
    private static ConsoleLogger outAppLogger = new ConsoleLogger(LogCategory.DEBUG,
            LogCategory.DEBUG);

    /**
     * Writes through imError with the tag "IM:" plus the class name, so class Foo gives "IM:Foo";
     * there is no formatLog step.
     */
    public static void logThrowable(String className, String methodName, Throwable exception) {
        logThrowableInternal(className, methodName, exception, false);
    }

    /**
     * The methodName argument becomes the message text, logged at error level with className as
     * the tag.
     */
    public static void logErrorDetailed(String className, String methodName, Throwable exception) {
        logErrorWithThrowable(className, methodName, exception, false);
    }

    /**
     * The message travels in the methodName slot of logErrorDetailed, with a null throwable.
     */
    public static void logError(String className, String mess) {
        logErrorDetailed(className, mess, null);
    }

    /**
     * Passes an empty message so that only the throwable carries detail.
     */
    public static void logError(String className, Throwable exception) {
        logErrorDetailed(className, "", exception);
    }

    public static void e(String className, Throwable exception) {
        logError(className, exception);
    }

    /**
     * Uses the ERROR category name as both the formatLog label and the tag, whereas
     * logErrorWithThrowable uses the caller's class name for both.
     */
    private static void logErrorInternal(String mess, Throwable exception, boolean forAppIM) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.ERROR.getTag(),
                        LogCategory.ERROR.getName(), mess);

                // Runs just before the write so the logger gets bound to a context if one has
                // appeared since the last call.
                initLoggers(forAppIM);

                if (forAppIM) {
                    inAppLogger.e(LogCategory.ERROR.getName(), compiledMess, exception);
                } else {
                    outAppLogger.e(LogCategory.ERROR.getName(), compiledMess, exception);
                }
            }
        } catch (Throwable e) {
            // Swallowed so that a failure inside logging cannot reach the caller's code path.
            e.printStackTrace();
        }
    }

    /**
     * Writes only when forOtherApp is false; with true it may initialise but writes nothing.
     */
    private static void logThrowableInternal(String className, String methodName,
            Throwable exception, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                initLoggers(forOtherApp);

                if (!forOtherApp) {
                    outAppLogger.imError("IM:" + className, methodName, exception);
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The entry describes the calling thread; see logUncaughtInternal.
     */
    public static void logUncaught(Throwable uncaughtEx) {
        logUncaughtInternal(uncaughtEx, false);
    }

    /**
     * Like logThrowableInternal, this only writes to the console, using the fixed tag IM and the
     * raw message without formatting.
     */
    private static void logExceptionInternal(String mess, Throwable exception, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                initLoggers(forOtherApp);

                if (!forOtherApp) {
                    outAppLogger.imError("IM", mess, exception);
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    public static void logException(String mess, Throwable exception) {
        logExceptionInternal(mess, exception, false);
    }

    /**
     * Formats with the WARN tag and the caller's class name, then writes at warn level with
     * className as the tag.
     */
    private static void logWarnInternal(String className, String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.WARN.getTag(), className, mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.w(className, compiledMess);
                } else {
                    outAppLogger.w(className, compiledMess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the raw message through the console logger's im call under the tag IM; a true flag
     * writes nothing.
     */
    private static void logIMFlagInternal(String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                initLoggers(forOtherApp);

                if (!forOtherApp) {
                    outAppLogger.im("IM", mess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String className, String mess) {
        logInfoInternal(className, mess, false);
    }

    /**
     * Shared by both logErrorDetailed call chains; exception may be null, as it is when reached
     * through logError(String, String).
     */
    private static void logErrorWithThrowable(String className, String mess, Throwable exception,
            boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.ERROR.getTag(), className, mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.e(className, compiledMess, exception);
                } else {
                    outAppLogger.e(className, compiledMess, exception);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag is "IM:" plus flag, so flag LOGIN gives "IM:LOGIN"; the message is written without
     * formatting.
     */
    private static void logIMInternal(String flag, String mess, boolean forAppIM) {
        try {
            if (debugEnabled) {
                initLoggers(forAppIM);

                if (!forAppIM) {
                    outAppLogger.im("IM:" + flag, mess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the fixed tag MSG and the raw message through the console logger's msg call; a true
     * flag writes nothing.
     */
    private static void logMsgInternal(String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                initLoggers(forOtherApp);

                if (!forOtherApp) {
                    outAppLogger.msg("MSG", mess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The PROTOCOL category name serves as both label and tag, and the argument becomes the
     * formatted body.
     */
    private static void logProtocolInternal(String name, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.PROTOCOL.getTag(),
                        LogCategory.PROTOCOL.getName(), name);

                initLoggers(forOtherApp);

                if (!forOtherApp) {
                    outAppLogger.protocol(LogCategory.PROTOCOL.getName(), compiledMess);
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    public static void logIMInfo(String flag, String mess) {
        logIMInternal(flag, mess, false);
    }

    /**
     * The key and value reach the main-progress worker as its signature and message.
     */
    public static void logDebugPair(String key, String value) {
        logMainProgressInternal(key, value, false);
    }

    /**
     * Puts uid, pid, thread id and thread name from android.os.Process and Thread in front of the
     * message. For example, uid 10086, pid 200, tid 201, thread main and message start give
     * "u=10086p=200 t=201_main  start", with no space before "p=" and two spaces before the
     * message.
     */
    private static void logMainProgressUid(String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String signature = "u=" + Process.myUid() + "p=" + Process.myPid() + " t="
                        + Process.myTid() + "_" + Thread.currentThread().getName() + "  "
                        + mess;
                String compiledMess = formatLog(LogCategory.MAINPROGRESS.getTag(),
                        LogCategory.MAINPROGRESS.getName(), signature);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.i(LogCategory.MAINPROGRESS.getName(), compiledMess);
                } else {
                    outAppLogger.i(LogCategory.MAINPROGRESS.getName(), compiledMess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds the thread name and signature into the tag, not the body. On thread main with
     * signature state, the tag is the MAINPROGRESS name plus ":main:state", and only mess is
     * formatted.
     */
    private static void logMainProgressInternal(String signature, String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledSignature = Thread.currentThread().getName()
                        + ":" + signature;
                String compiledMess = formatLog(LogCategory.MAINPROGRESS.getTag(),
                        LogCategory.MAINPROGRESS.getName(), mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.i(LogCategory.MAINPROGRESS.getName() + ":" + compiledSignature,
                            compiledMess);
                } else {
                    outAppLogger.i(LogCategory.MAINPROGRESS.getName() + ":" + compiledSignature,
                            compiledMess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins name and mess with a comma and a space before formatting, so onCreate and start become
     * "onCreate, start"; the tag is the DEBUG category name.
     */
    private static void logDebugInternal(String name, String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.DEBUG.getTag(),
                        LogCategory.DEBUG.getName(), name + ", " + mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.d(LogCategory.DEBUG.getName(), compiledMess);
                } else {
                    outAppLogger.d(LogCategory.DEBUG.getName(), compiledMess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike logDebugInternal, the caller's class name is both the formatLog label and the tag,
     * and the message is not joined with anything.
     */
    private static void logDebugTaggedInternal(String className, String mess,
            boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.DEBUG.getTag(), className, mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.d(className, compiledMess);
                } else {
                    outAppLogger.d(className, compiledMess);
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Uses the fixed tag STAT and the raw message with no formatLog step; both branches write.
     */
    private static void logStat(String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.stat("STAT", mess);
                } else {
                    outAppLogger.stat("STAT", mess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Info level with className as both the formatLog label and the tag; logInfo reaches it.
     */
    private static void logInfoInternal(String className, String mess, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                String compiledMess = formatLog(LogCategory.INFO.getTag(), className, mess);

                initLoggers(forOtherApp);

                if (forOtherApp) {
                    inAppLogger.i(className, compiledMess);
                } else {
                    outAppLogger.i(className, compiledMess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Binds the selected logger to an available context the first time one exists.
    private static void initLoggers(boolean forOtherApp) {
        if (forOtherApp) {
            if (!inAppLoggerReady) {
                try {
                    // Without a context nothing is bound and the flag stays false, so the lookup
                    // repeats on the next call.
                    if (IMClient.getInstance().getContext() != null) {
                        inAppLogger.init(IMClient.getInstance().getContext());

                        inAppLoggerReady = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When neither context exists, the flag stays false, the caller still writes to the
            // console logger, and the lookup repeats on every later call.
            if (!outAppLoggerReady) {
                try {
                    // Both contexts are checked in turn; when both are present, init runs twice
                    // and the OutAppManager context is the last one passed.
                    if (IMClient.getInstance().getContext() != null) {
                        outAppLogger.init(IMClient.getInstance().getContext());

                        outAppLoggerReady = true;
                    }

                    if (OutAppManager.getInstance().getContext() != null) {
                        outAppLogger.init(OutAppManager.getInstance().getContext());

                        outAppLoggerReady = true;
                    }
                } catch (Throwable e) {
                    // A failure leaves outAppLoggerReady false, so initialisation is tried again
                    // on the next call.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logDebugTagged(String className, String mess) {
        logDebugTaggedInternal(className, mess, false);
    }

    public static void logDebug(String methodName, String situation) {
        logDebugInternal(methodName, situation, false);
    }

    public static void logProtocolMessage(String mess) {
        logProtocolInternal(mess, false);
    }

    /**
     * The argument is the message that logMainProgressUid prefixes with the process and thread
     * ids.
     */
    public static void logMainProgressMessage(String signature) {
        logMainProgressUid(signature, false);
    }

    public static void logStatMessage(String mess) {
        logStat(mess, false);
    }

    /**
     * Goes through the im call with the tag IM rather than a warn-level call.
     */
    public static void logWarnMessage(String mess) {
        logIMFlagInternal(mess, false);
    }

    /**
     * Goes through the msg call with the tag MSG rather than an info-level call.
     */
    public static void logInfoMessage(String mess) {
        logMsgInternal(mess, false);
    }

    public static void logWarnTagged(String className, String mess) {
        logWarnInternal(className, mess, false);
    }

    /**
     * Overload without a class name: the tag and label are the ERROR category name.
     */
    public static void logErrorDetailed(String mess, Throwable exception) {
        logErrorInternal(mess, exception, false);
    }

    /**
     * Describes the current thread by its toString, name and id, as in "UncaughtException, thread:
     * ... name: main id: 1"; the passed throwable supplies the stack trace.
     */
    private static void logUncaughtInternal(Throwable uncaughtEx, boolean forOtherApp) {
        try {
            if (debugEnabled) {
                Thread thread = Thread.currentThread();
                // Stays empty only if no current thread is returned.
                String errorMsg = "";
                if (thread != null) {
                    errorMsg = "UncaughtException, thread: " + thread + " name: "
                            + thread.getName() + " id: " + thread.getId();
                }
                String compiledMess = formatLog(LogCategory.ERROR.getTag(),
                        LogCategory.ERROR.getName(), errorMsg);
                initLoggers(forOtherApp);
                if (forOtherApp) {
                    inAppLogger.e(LogCategory.ERROR.getName(), compiledMess, uncaughtEx);
                } else {
                    outAppLogger.e(LogCategory.ERROR.getName(), compiledMess, uncaughtEx);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
