/*
 * Handles the five ActionConfig actions by changing levels, keeping persisted counters and
 * requesting uploads. The hourly alarm acts as the clock: each delivery reschedules file logs,
 * advances per-feature hour counters in LogPreference, and resets temporary levels when a counter
 * reaches its stored duration. It also asks TransactionFlow for periodic, rescheduled or specific
 * uploads, and for cleanup after more than 24 alarms. Reschedule broadcasts set a level
 * immediately and store the duration the alarm counts against. The upload-file broadcast stores a
 * range and uploads at once.
 */
package com.baidu.hi.plugin.logcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.util.DateUtil;

public class LogCenterBroadcastReceiver extends BroadcastReceiver {
    private LogCenter logCenter;
    
    /**
     * Built in the LogCenter constructor, before ActionConfig exists; the ActionConfig null checks
     * in register and onReceive cover the time before initialize.
     */
    public LogCenterBroadcastReceiver(LogCenter logCenter) {
        this.logCenter = logCenter;
    }

    /**
     * Subscribes one filter to all five actions, so a single receiver instance serves the alarm,
     * all three reschedule broadcasts and the upload request.
     */
    public void register(Context context) {
        if (context != null) {
            if (logCenter != null && logCenter.getActionConfig() != null) {
                Logger.info("Receiver: Start to register receiver." 
                        + " Package Name " + logCenter.getActionConfig().packageName);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(logCenter.getActionConfig().rescheduleFileLogAction);
                intentFilter.addAction(logCenter.getActionConfig().rescheduleLogcatAction);
                intentFilter.addAction(logCenter.getActionConfig().rescheduleLogAction);
                intentFilter.addAction(logCenter.getActionConfig().hourlyAlarmAction);
                intentFilter.addAction(logCenter.getActionConfig().uploadFileAction);
                // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from reaching the receiver.
                // Older versions instead require senders to hold a permission named after this
                // app's package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(this, intentFilter,
                            context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
                Logger.info("Receiver: Register receiver. Action " 
                        + logCenter.getActionConfig().rescheduleFileLogAction);
                Logger.info("Receiver: Register receiver. Action " 
                        + logCenter.getActionConfig().rescheduleLogcatAction);
                Logger.info("Receiver: Register receiver. Action " 
                        + logCenter.getActionConfig().rescheduleLogAction);
                Logger.info("Receiver: Rregister receiver. Action " 
                        + logCenter.getActionConfig().hourlyAlarmAction);
                Logger.info("Receiver: Register receiver. Action " 
                        + logCenter.getActionConfig().uploadFileAction);
            } else {
                Logger.error("Can not schedule hourly alarm because actionConfiguration is null.");
            }
        } else {
            Logger.error("Can not schedule hourly alarm because Context is null.");
        }
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException when this receiver was never
     * registered with that context.
     */
    public void unregister(Context context) {
        if (context != null) {
            Logger.info("Receiver: Start to unregister receiver.");
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents are ignored until ActionConfig exists. duration and count are scratch variables
        // that each counter below reuses.
        if (intent != null && logCenter != null && logCenter.getActionConfig() != null) {
            int duration = 0;
            int count = 0;
            Logger.info("Receiver receive intent:" + intent.getAction()
                    + " className:" + logCenter.getActionConfig().className);
            if (logCenter.getActionConfig().hourlyAlarmAction.equals(intent.getAction())) {
                if (logCenter.getLogClient() != null) {
                    Logger.info("Receiver: Receive alarm to reschedule FileLogs ------- "
                            + logCenter.getActionConfig().className);
                    // File logs are rescheduled on every hourly delivery, whatever the counters
                    // below hold.
                    logCenter.getLogClient().rescheduleFileLogs();
                }

                // 按小时计数，到达设定时长后恢复默认的Logcat级别
                if (logCenter.getPreference() != null) {
                    Logger.info("Receiver: Receive alarm to try to reschedule Logcat Level ------- "
                            + logCenter.getActionConfig().className);
                    // Logcat override countdown, where a duration of 0 means no override is
                    // active. With duration 3, counts 1 and 2 are saved. The third alarm restores
                    // DEFAULT_LOGCAT_LEVEL (16 if unset) and removes both keys, so later alarms
                    // read duration 0 and skip this block.
                    duration = logCenter.getPreference().getInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION, 0);
                    if (duration > 0) {
                        count = logCenter.getPreference().getInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);
                        count++;
                        if (count >= duration) {
                            Logger.info("Receiver: Receive alarm to reset logcatLevel.");
                            int originLevel = logCenter.getPreference().getInt(PreferenceKey.DEFAULT_LOGCAT_LEVEL,
                                    16);
                            logCenter.getLogClient().setLogcatLevel(originLevel);
                            logCenter.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);
                            logCenter.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION);
                        } else {
                            Logger.info("Receiver: Count alarm for current logcatLevel.");
                            logCenter.getPreference().saveInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT,
                                    count);
                        }
                    }
                }

                if (logCenter.getPreference() != null && logCenter.getTransactionFlow() != null) {
                    Logger.info("Receiver: Receive alarm to try to upload periodic FileLogs ------- "
                            + logCenter.getActionConfig().className);
                    // Periodic upload: once the incremented count reaches the stored hours,
                    // uploadPeriodicLogs runs. This branch writes the count back only while it is
                    // still below the duration.
                    duration = logCenter.getPreference().getInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_DURATION, 0);
                    if (duration > 0) {
                        count = logCenter.getPreference().getInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_ALARM_COUNT);
                        count++;
                        
                        if (count >= duration) {
                            Logger.info("Receiver: Receive alarm to upload periodic FileLogs.");
                            logCenter.getTransactionFlow().uploadPeriodicLogs(context);
                        } else {
                            Logger.info("Receiver: Count alarm for peroidic FileLogs.");
                            logCenter.getPreference().saveInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_ALARM_COUNT,
                                    count);
                        }
                    }
                    
                    Logger.info("Receiver: Receive alarm to try to upload rescheduled FileLogs ------- "
                            + logCenter.getActionConfig().className);
                    // Temporary file-level countdown. At expiry the file level returns to
                    // DEFAULT_FILELOG_LEVEL (16 if unset), and the end hour is saved before
                    // uploadRescheduledLogs is called.
                    duration = logCenter.getPreference().getInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION, 0);
                    if (duration > 0) {
                        count = logCenter.getPreference().getInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
                        count++;
                        if (count >= duration) {
                            Logger.info("Receiver: Receive alarm to reset fileLogLevel and upload rescheduled FileLogs.");
                            int originLevel = logCenter.getPreference().getInt(PreferenceKey.DEFAULT_FILELOG_LEVEL,
                                    16);
                            logCenter.getLogClient().setFileLogLevel(originLevel);
                            logCenter.getPreference().saveString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_END,
                                    DateUtil.getCurrentHourString());
                            logCenter.getTransactionFlow().uploadRescheduledLogs(context);
                        } else {
                            Logger.info("Receiver: Count alarm for rescheduled FileLogs.");
                            logCenter.getPreference().saveInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT, count);
                        }
                    }

                    Logger.info("Receiver: Receive alarm to try to upload specific FileLogs ------- "
                            + logCenter.getActionConfig().className);
                    int specificStart = logCenter.getPreference().getInt(
                            PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START, 0);
                    int specificEnd = logCenter.getPreference().getInt(
                            PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END, 0);

                    // A specific upload is requested again on every alarm while both stored bounds
                    // are positive; only the upload-file broadcast below stores them.
                    if (specificStart > 0 && specificEnd > 0) {
                        Logger.info("Receiver: Receive alarm to upload specific FileLogs.");
                        logCenter.getTransactionFlow().uploadSpecificLogs(context);
                    }

                    Logger.info("Receiver: Receive alarm to try to clear FileLogs ------- "
                            + logCenter.getActionConfig().className);
                    // Cleanup counter: alarms 1 to 24 are only counted. From the 25th alarm,
                    // clearOverdueLogs is called and this branch does not write the count back.
                    count = logCenter.getPreference().getInt(PreferenceKey.FILELOG_CLEAR_ALARM_COUNT);
                    count++;
                    if (count > 24) {
                        Logger.info("Receiver: Receive alarm to clear FileLogs.");
                        logCenter.getTransactionFlow().clearOverdueLogs();
                    } else {
                        Logger.info("Receiver: Count alarm for clearLog");
                        logCenter.getPreference().saveInt(PreferenceKey.FILELOG_CLEAR_ALARM_COUNT, count);
                    }
                }
            } else if (logCenter.getActionConfig().rescheduleFileLogAction.equals(intent.getAction())) {
                // 由broadcastFileLogLevel发送
                duration = intent.getIntExtra("dn", 0);
                // A missing or non-positive dn makes the broadcast do nothing, and fln defaults to
                // 16 (ERROR). The level applies immediately. Duration, url and start hour are
                // stored and the counter is cleared, so the hourly countdown starts again from
                // this moment.
                if (duration > 0) {
                    int fileLogLevel = intent.getIntExtra("fln", 16);
                    String url = intent.getStringExtra("un");
                    if (logCenter.getLogClient() != null && logCenter.getPreference() != null) {
                        Logger.info("Receiver: Receive broadcast to reschedule fileLogLevel.");
                        logCenter.getLogClient().setFileLogLevel(fileLogLevel);
                        logCenter.getPreference().saveInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION,
                                duration);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL, url);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START,
                                DateUtil.getCurrentHourString());
                        logCenter.getPreference().remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (logCenter.getActionConfig().rescheduleLogcatAction.equals(intent.getAction())) {
                // 由broadcastLogcatLevel发送
                duration = intent.getIntExtra("dn", 0);
                // Same scheme for logcat: the new level applies now, the duration is stored and
                // the counter is cleared. No url or start hour is involved.
                if (duration > 0) {
                    int logcatLevel = intent.getIntExtra("lln", 16);
                    if (logCenter.getLogClient() != null && logCenter.getPreference() != null) {
                        Logger.info("Receiver: Receive broadcast to reschedule logcatLevel.");
                        logCenter.getLogClient().setLogcatLevel(logcatLevel);
                        logCenter.getPreference().saveInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION,
                                duration);
                        logCenter.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (logCenter.getActionConfig().rescheduleLogAction.endsWith(intent.getAction())) {
                duration = intent.getIntExtra("dn", 0);
                // Combined reschedule: a single dn drives both the logcat and the file countdowns,
                // and each counter is cleared. lln and fln each default to 16 when absent.
                if (duration > 0) {
                    int logcatLevel = intent.getIntExtra("lln", 16);
                    int fileLogLevel = intent.getIntExtra("fln", 16);
                    String url = intent.getStringExtra("un");

                    if (logCenter.getLogClient() != null && logCenter.getPreference() != null) {
                        Logger.info("Receiver: Receive broadcast to reschedule logLevel.");
                        logCenter.getLogClient().setLogcatLevel(logcatLevel);
                        logCenter.getPreference().saveInt(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION,
                                duration);
                        logCenter.getPreference().remove(PreferenceKey.LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT);

                        logCenter.getLogClient().setFileLogLevel(fileLogLevel);
                        logCenter.getPreference().saveInt(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION,
                                duration);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL, url);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START,
                                DateUtil.getCurrentHourString());
                        logCenter.getPreference().remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
                    }
                }
            } else if (logCenter.getActionConfig().uploadFileAction.equals(intent.getAction())) {
                int start = intent.getIntExtra("sn", 0);
                int end = intent.getIntExtra("en", 0);
                // Absent sn or en read as 0 and skip the request. The range, url and key are
                // persisted before uploadSpecificLogs runs, so the hourly pass can repeat the
                // request, which it does only when both bounds are positive.
                if (start != 0 && end != 0) {
                    String url = intent.getStringExtra("un");
                    String key = intent.getStringExtra("kn");

                    if (logCenter.getPreference() != null && logCenter.getTransactionFlow() != null) {
                        Logger.info("Receiver: Receive broadcast to upload specific FileLogs.");
                        logCenter.getPreference().saveInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START, start);
                        logCenter.getPreference().saveInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END, end);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL, url);
                        logCenter.getPreference().saveString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_KEY, key);

                        logCenter.getTransactionFlow().uploadSpecificLogs(context);
                    }
                }
            } else {
                Logger.info("unexpected intent:" + intent.getAction());
            }
        }
    }
}
