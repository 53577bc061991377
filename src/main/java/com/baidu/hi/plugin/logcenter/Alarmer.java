/*
 * Starts a repeating wake-up alarm that delivers the hourly broadcast. LogCenterBroadcastReceiver
 * counts these broadcasts to drive level resets, uploads and cleanup.
 */
package com.baidu.hi.plugin.logcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class Alarmer {

    /**
     * Holds the PendingIntent from the latest scheduleHourly call; each call overwrites it.
     */
    private static PendingIntent pendingIntent = null;

    public static void scheduleHourly(Context context, ActionConfig actionConfig) {
        if (context != null) {
            if (actionConfig != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent();
                intent.setAction(actionConfig.hourlyAlarmAction);
                intent.setPackage(actionConfig.packageName);
                // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for an
                // equal intent, so a repeated call replaces the earlier alarm instead of adding a
                // second one.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Uses the elapsed-realtime clock with wake-up, so the alarm fires during sleep.
                // The first delivery is 3600000 ms (one hour) from now, then once every hour.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                        + 3600000L, 3600000L, pendingIntent);
                Logger.info("Alarmer: Start to repeat alarm. Action " + actionConfig.hourlyAlarmAction);
            } else {
                Logger.error("Can not schedule hourly alarm because actionConfiguration is null");
            }
        } else {
            Logger.error("Can not schedule hourly alarm because context is null");
        }
    }
}
