package com.baidu.uaq.agent.android.background;

/**
 * Counts the started activities: the application is in the foreground while the count is above 0.
 */
public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private int startedActivities;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        startedActivities++;
    }

    public synchronized void activityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
