/*
 * Per-process logging facade that writes each message to a logcat logger and a file logger and
 * lets levels be raised for a limited time. The constructor wires a LogClient with the main
 * loggers plus those an ILogCenter supplies, applies levels, and builds the TransactionFlow and
 * the receiver. initialize must come next, because it creates the ActionConfig that receiver
 * registration, the hourly alarm and every broadcast method need. Broadcast methods send level
 * changes as intents that LogCenterBroadcastReceiver applies and persists in LogPreference. The
 * configure methods store upload settings that the hourly handling reads.
 */
package com.baidu.hi.plugin.logcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.FileLogKinds.FileLogKind;
import com.baidu.hi.plugin.logcenter.logging.LogClient;
import com.baidu.hi.plugin.logcenter.logging.LogcatLogger;
import com.baidu.hi.plugin.logcenter.transaction.TransactionFlow;
import com.baidu.hi.plugin.logcenter.util.BroadcastSender;
import com.baidu.hi.plugin.logcenter.util.DateUtil;

public class LogCenter {
    /**
     * 配置.
     */
    private LogCenterConfiguration configuration;
    /**
     * 设置项存储.
     */
    private LogPreference preference;
    /**
     * 向上输出日志的服务.
     */
    private LogClient logClient;
    /**
     * Logcat Logger.
     */
    private LogcatLogger logcatLogger; 
    /**
     * FileLog Logger.
     */
    private FileLog fileLog;
    /**
     * 日志上传状态机.
     */
    private TransactionFlow transactionFlow;
    /**
     * 接受广播，处理日志逻辑.
     */
    private LogCenterBroadcastReceiver broadcastReceiver;
    /**
     * 我的上下文.
     */
    private Context context;
    /**
     * 配置信息.
     */
    private ActionConfig actionConfig;
    
    /**
     * Throws NullPointerException when either argument is null. Order matters: LogClient.init runs
     * before any logger is added, and levels and file-log rescheduling come only after the main
     * and module loggers are all registered. Module file logs share the main configuration's
     * directory, retention hours and enabled flag.
     */
    public LogCenter(LogCenterConfiguration configuration, ILogCenter iLogCenter) {
        if (configuration == null) {
            throw new NullPointerException("LogCenterConfiguration is null.");
        }
        if (iLogCenter == null) {
            throw new NullPointerException("ILogCenter is null.");
        }
        Logger.info("LogCenter new a logCenter object. " + iLogCenter.getClass().getSimpleName() + Process.myPid());
        this.configuration = configuration;
        this.preference = new LogPreference();
        
        /*
         * 初始化所有级别的logger
         */
        this.logClient = new LogClient();
        logClient.init();

        /*
         * 添加主进程的Logcat
         */
        this.logcatLogger = new LogcatLogger();
        logClient.addLogcatLog(logcatLogger);

        /*
         * 添加各个模块的Logcat
         */
        logClient.addLogcatLogs(iLogCenter.addLogcats());

        /*
         * 添加主进程的FileLog
         */
        this.fileLog = new FileLog(configuration.logDirectory, 
                configuration.fileSuffix != null ? configuration.fileSuffix : ".mainprocess.txt", 
                        configuration.retention, configuration.enabled);
        // The main file log uses configuration.fileSuffix and falls back to .mainprocess.txt only
        // when that field is null; the default configuration supplies .log.txt.
        logClient.addFileLog(this.fileLog);

        /*
         * 添加各个模块的FileLog
         */
        logClient.addFileLogs(iLogCenter.addFileLogs(configuration.logDirectory, 
                configuration.retention, configuration.enabled));

        // 3.1 注册各级日志的输出级别
        int logLevel = 0;
        int fileLogLevel = 0;
        if (this.getConfiguration() != null) {
            logLevel = this.getConfiguration().logcatLevel.getValue();
            fileLogLevel = this.getConfiguration().fileLogLevel.getValue();
        }
        // A non-positive level falls back to 16, the ERROR value. The default configuration yields
        // 16 for both levels, while DEBUG passes through unchanged as 2.
        logLevel = logLevel > 0 ? logLevel : 16;
        fileLogLevel = fileLogLevel > 0 ? fileLogLevel : 16;

        if (this.getLogClient() != null) {
            logClient.setLevels(logLevel, fileLogLevel);
        }
        
        // 3.2 服务初始化以后，重新调度，确定日志打印级别
        logClient.rescheduleFileLogs();
        
        // 4 构建传输状态机
        transactionFlow = new TransactionFlow(this);
        
        // 5 初始化接收器
        broadcastReceiver = new LogCenterBroadcastReceiver(this);
    }
    
    /**
     * 获取主进程LogcatLogger.
     * @return 主进程LogcatLogger.
     */
    public com.baidu.hi.plugin.logcenter.logging.Logger getLogcatLogger() {
        return this.logcatLogger;
    }
    
    /**
     * 设置Context.
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * Second setup step; it needs the objects the constructor built. The context field is assigned
     * before it is checked, and a null context or class throws NullPointerException. The method
     * persists the default levels, then builds ActionConfig, then registers the receiver and
     * schedules the hourly alarm, both of which read that ActionConfig.
     */
    public void initialize(Context context, Class<?> implClass) {
        setContext(context);
        
        if (this.getContext() == null) {
            throw new NullPointerException("Context is null.");
        }
        
        if (implClass == null) {
            throw new NullPointerException("ImplClass is null.");
        }
        Logger.info("LogCenter start to initialize... " + implClass.getName() + Process.myPid());
        int logLevel = 0;
        int fileLogLevel = 0;
        
        if (this.getConfiguration() != null) {
            logLevel = this.getConfiguration().logcatLevel.getValue();
            fileLogLevel = this.getConfiguration().fileLogLevel.getValue();
        }
        
        // Computed the same way as in the constructor, so the stored defaults are the levels the
        // receiver restores when a temporary level expires; for example, ERROR is stored as 16.
        logLevel = logLevel > 0 ? logLevel : 16;
        fileLogLevel = fileLogLevel > 0 ? fileLogLevel : 16;
        
        if (this.getPreference() != null) {
            // Preferences are scoped by the implementation class's full name, and they must be
            // initialized before the saveInt calls below.
            this.getPreference().initialize(this.getContext(), implClass.getName());
            this.getPreference().saveInt(PreferenceKey.DEFAULT_LOGCAT_LEVEL, logLevel);
            this.getPreference().saveInt(PreferenceKey.DEFAULT_FILELOG_LEVEL, fileLogLevel);
        }

        /*
         * 构建广播所用的action配置
         */
        this.actionConfig = new ActionConfig(this.getContext(), implClass);

        /*
         * 注册广播接收器
         */
        if (this.getBroadcastReceiver() != null) {
            // register logs an error and skips registration when ActionConfig is null, so this
            // call must stay after ActionConfig is built.
            this.getBroadcastReceiver().register(this.getContext());
        }

        /*
         * 每小时定时发送广播
         */
        Alarmer.scheduleHourly(this.getContext(), this.getActionConfig());
    }
    
    /**
     * Changes this process's file level directly and stores no duration. The new level lasts until
     * another change or until an hourly reset of a reschedule that is still counting. A null level
     * throws NullPointerException.
     */
    public void setFileLogLevel(LogLevel level) {
        if (this.getLogClient() != null) {
            this.getLogClient().setFileLogLevel(level.getValue());
        }
    }
    
    /**
     * Does nothing until initialize has set the context and ActionConfig. The receiver reads extra
     * lln as the level value and dn as hours, and ignores the broadcast when dn is 0 or less. For
     * example, DEBUG for 3 hours sends lln=2 and dn=3, and the default level returns once the
     * hourly counter reaches 3.
     */
    public void broadcastLogcatLevel(LogLevel level, int hours) {
        if (this.getContext() != null && this.getActionConfig() != null) {
            Intent logcatIntent = new Intent(this.getActionConfig().rescheduleLogcatAction);
            logcatIntent.putExtra("lln", level.getValue());
            logcatIntent.putExtra("dn", hours);
            BroadcastSender.sendBroadcast(this.getContext(), logcatIntent);
        }
    }

    /**
     * 指挥自己进程的Logcat按指定级别输出.
     * @param level 指定级别
     */
    public void setLogcatLevel(LogLevel level) {
        // Unlike broadcastLogcatLevel, this stores no duration, so it schedules no hourly reset of
        // its own.
        if (this.getLogClient() != null) {
            this.getLogClient().setLogcatLevel(level.getValue());
        }
    }
    
    /**
     * Sends fln and dn, and adds un only when url is non-empty. The receiver stores the url, which
     * is null when the extra is absent, for the upload run when the duration ends. Nothing is sent
     * before initialize.
     */
    public void broadcastFileLogLevel(LogLevel fileLevel, int hours, String url) {
        if (this.getContext() != null && this.getActionConfig() != null) {
            Intent fileIntent = new Intent(this.getActionConfig().rescheduleFileLogAction);
            fileIntent.putExtra("fln", fileLevel.getValue());
            fileIntent.putExtra("dn", hours);

            if (url != null && url.length() > 0) {
                fileIntent.putExtra("un", url);
            }

            BroadcastSender.sendBroadcast(this.getContext(), fileIntent);
        }
    }
    
    /**
     * 本进程记录Error等级日志.
     * @param TAG TAG.
     * @param message 信息.
     */
    public void error(String TAG, String message) {
        // Writes to logcat first and then to the main FileLog. The warn, info and debug methods
        // and the Throwable overloads follow the same pattern; module loggers are not written
        // here.
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().error(TAG, message);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().error(TAG, message);
        }
    }
    
    /**
     * 本进程记录Error等级日志.
     * @param TAG TAG.
     * @param message 信息.
     * @param throwable 异常.
     */
    public void error(String TAG, String message, Throwable throwable) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().error(TAG, message, throwable);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().error(TAG, message, throwable);
        }
    }
    
    /**
     * Periodic upload is enabled only when enable is true, hours is above 0 and url is non-empty;
     * any other combination clears duration, url and start. For example, enable=true with hours=0
     * disables it. The hourly receiver pass uploads once its alarm count reaches the stored hours.
     */
    public void configurePeriodicUpload(boolean enable, int hours, String url, FileLog currentFileLog) {
        if (this.getPreference() != null) {
            if (enable && hours > 0 && url != null && url.length() > 0) {
                this.getPreference().saveInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_DURATION, hours);
                this.getPreference().saveString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_URL, url);
                // An existing start hour is kept, so re-enabling with new hours or a new url does
                // not restart the period. The current hour is written only when the stored value
                // equals the empty string.
                if ("".equals(this.getPreference().getString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START))) {
                    this.getPreference().saveString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START, DateUtil.getCurrentHourString());
                }
                if (currentFileLog != null) {
                    // The caller's FileLog switches to PERIODIC kind; passing null updates only
                    // the stored settings.
                    currentFileLog.setKind(FileLogKind.PERIODIC);
                }
            } else {
                this.getPreference().saveInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_DURATION, 0);
                this.getPreference().saveString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_URL, null);
                this.getPreference().saveString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START, null);
                if (currentFileLog != null) {
                    currentFileLog.setKind(FileLogKind.NORMAL);
                }
            }
        }
    }
    
    /**
     * Enabling with a null or empty url keeps any url already stored, and disabling clears it. The
     * start and end of a specific upload are stored by the upload-file broadcast handled in the
     * receiver.
     */
    public void configureSpecificUpload(boolean enable, String url) {
        if (this.getPreference() != null) {
            if (enable) {
                if (url != null && url.length() > 0) {
                    this.getPreference().saveString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL, url);
                }
            } else {
                this.getPreference().saveString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL, null);
            }
        }
    }
    
    /**
     * 获取主进程FileLogger.
     * @return 主进程FileLogger
     */
    public com.baidu.hi.plugin.logcenter.logging.Logger getFileLogger() {
        return this.fileLog;
    }
    
    /**
     * 本进程记录Warn等级日志.
     * @param TAG TAG.
     * @param message 信息.
     */
    public void warn(String TAG, String message) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().warn(TAG, message);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().warn(TAG, message);
        }
    }
    
    /**
     * 本进程记录Warn等级日志.
     * @param TAG TAG.
     * @param message 信息.
     * @param throwable 异常.
     */
    public void warn(String TAG, String message, Throwable throwable) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().warn(TAG, message, throwable);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().warn(TAG, message, throwable);
        }
    }
    
    /**
     * 发送每小时定时广播.
     */
    public void sendHourlyAlarm() {
        // Sends the same action the alarm delivers, so the receiver runs a full hourly pass at
        // once, advancing every counter as a real hour would.
        if (this.getContext() != null && this.getActionConfig() != null) {
            Intent alarmIntent = new Intent(this.getActionConfig().hourlyAlarmAction);
            BroadcastSender.sendBroadcast(this.getContext(), alarmIntent);
        }
    }
    
    /**
     * 本进程记录INFO等级日志.
     * @param TAG TAG.
     * @param message 信息.
     */
    public void info(String TAG, String message) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().info(TAG, message);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().info(TAG, message);
        }
    }
    
    /**
     * 本进程记录INFO等级日志.
     * @param TAG TAG.
     * @param message 信息.
     * @param throwable 异常.
     */
    public void info(String TAG, String message, Throwable throwable) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().info(TAG, message, throwable);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().info(TAG, message, throwable);
        }
    }
    
    /**
     * 获取LogPreference.
     * @return LogPreference.
     */
    public LogPreference getPreference() {
        return preference;
    }
    
    /**
     * 本进程记录Debug等级日志.
     * @param TAG TAG.
     * @param message 信息.
     */
    public void debug(String TAG, String message) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().debug(TAG, message);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().debug(TAG, message);
        }
    }
    
    /**
     * 本进程记录Debug等级日志.
     * @param TAG TAG.
     * @param message 信息.
     * @param throwable 异常.
     */
    public void debug(String TAG, String message, Throwable throwable) {
        if (this.getLogcatLogger() != null) {
            this.getLogcatLogger().debug(TAG, message, throwable);
        }
        if (this.getFileLogger() != null) {
            this.getFileLogger().debug(TAG, message, throwable);
        }
    }
    
    /**
     * 获取LogClient.
     * @return LogClient
     */
    public LogClient getLogClient() {
        return logClient;
    }

    /**
     * 获取TransactionFlow.
     * @return TransactionFlow
     */
    public TransactionFlow getTransactionFlow() {
        return transactionFlow;
    }
    
    /**
     * 卸载接收器.
     */
    @Override
    protected void finalize() throws Throwable {
        // Unregisters the receiver when this object is garbage collected; this is attempted only
        // when a context has been set.
        if (this.getBroadcastReceiver() != null && this.getContext() != null) {
            this.getBroadcastReceiver().unregister(this.getContext());
        }
        super.finalize();
    }

    /**
     * 获取LogCenterBroadcastReceiver.
     * @return LogCenterBroadcastReceiver.
     */
    public LogCenterBroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }
    
    /**
     * 获取Context.
     * @return Context.
     */
    public Context getContext() {
        return context;
    }
    
    /**
     * 获取LogCenterConfiguration.
     * @return LogCenterConfiguration
     */
    public LogCenterConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 获取ActionConfig.
     * @return ActionConfig
     */
    public ActionConfig getActionConfig() {
        return actionConfig;
    }
}
