/*
 * Holds the broadcast action strings and target package shared by the alarm, the sender and the
 * receiver. LogCenter builds one in initialize, LogCenterBroadcastReceiver registers for all five
 * actions, and Alarmer addresses its hourly intent with hourlyAlarmAction and packageName.
 */
package com.baidu.hi.plugin.logcenter;

import android.content.Context;
import android.os.Process;

public class ActionConfig {

    public String rescheduleFileLogAction = "com.example.chat.frame.logcenter.reschedulefilelog.logcenter";

    public String rescheduleLogcatAction = "com.example.chat.frame.logcenter.reschedulelogcat.logcenter";
    
    public String rescheduleLogAction = "com.example.chat.frame.logcenter.reschedulelog.logcenter";
    
    public String hourlyAlarmAction = "com.example.chat.frame.logcenter.hourlyalarm.logcenter";
    
    public String uploadFileAction = "com.example.chat.frame.logcenter.uploadfile.logcenter";
    
    public String packageName = "com.example.chat.frame.logcenter";
    
    public String className = "logcenter";

    /**
     * With a null context or class the field defaults stay in place. Otherwise each action becomes
     * package + "." + verb + "." + simple class name; for example, package p and class Impl give
     * p.hourlyalarm.Impl.
     */
    public ActionConfig(Context context, Class<?> implClass) {
        if (context != null && implClass != null) {
            packageName = context.getPackageName();
            className = implClass.getSimpleName();
            
            rescheduleFileLogAction = packageName + ".reschedulefilelog." + className;
            rescheduleLogcatAction = packageName + ".reschedulelogcat." + className;
            rescheduleLogAction = packageName + ".reschedulelog." + className;
            hourlyAlarmAction = packageName + ".hourlyalarm." + className;
            // Only the upload action embeds the process id, joined to the package without a dot.
            // Each process therefore gets its own upload action, while every process using the
            // same class shares the other four.
            uploadFileAction = packageName + Process.myPid() + ".uploadfile." + className;
        }
    }

}
