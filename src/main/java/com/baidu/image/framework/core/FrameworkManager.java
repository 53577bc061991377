/*
 * An eagerly created process-wide singleton holds the application context, a settings event
 * holder, a user-session database manager, an initializer and an operation runner, plus on-demand
 * location tracking. init must run first: it fixes the database prefix, then runs the initializer
 * and resumes queued operations. Location starts lazily through getLocationService, and
 * LocationReceiver writes each fix back into locationResult and then stops the service.
 */
package com.baidu.image.framework.core;

import android.content.Context;

import com.baidu.image.framework.cache.CommonDbManager;
import com.baidu.image.framework.event.EventBusHolder;
import com.baidu.image.framework.config.FrameworkInitializer;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.location.LocationService;
import com.baidu.image.framework.operation.OperationManager;
import com.baidu.location.BDLocationListener;

/**
 * Holds shared information about session and other info.
 * All UI elements can access information from here.
 */
public class FrameworkManager {
    private static FrameworkManager instance = new FrameworkManager();
    private Context context;

    private EventBusHolder settings = new EventBusHolder();
    private CommonDbManager userSession = new CommonDbManager();
    private FrameworkInitializer initializer = new FrameworkInitializer();
    private OperationManager taskRunner = new OperationManager();

    // LBS应用当前位置监听
    LocationService locationService;
    /**
     * Package-visible so that LocationReceiver, which gets this manager at construction, can store
     * each accepted fix here.
     */
    LocationInfo locationResult;
    private BDLocationListener locationListener = new LocationReceiver(this);

    /**
     * Initializes the framework.
     *
     * @param context application context
     */
    public void init(Context context) {
        this.context = context;
        // must put anonymouse at first.
        this.userSession.setDbPrefix("anonymous");
        this.initializer.init(context);
        this.taskRunner.resumeAll();
    }

    public static FrameworkManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public EventBusHolder getSettings() {
        return this.settings;
    }

    public CommonDbManager getUserSession() {
        return this.userSession;
    }

    public FrameworkInitializer getInitializer() {
        return this.initializer;
    }

    public OperationManager getTaskRunner() {
        return taskRunner;
    }

    public void stopTaskRunner() {
        if (taskRunner != null) {
            taskRunner.shutdown();
        }
    }

    // 启动定位
    public void startLocation(Context context) {
        // Each call builds and starts a new service; getLocationService only calls this when no
        // service exists yet.
        locationService = new LocationService(context);
        locationService.setOption(locationService.getDefaultOption());
        locationService.registerListener(locationListener);
        locationService.start();// 定位SDK
    }

    public LocationService getLocationService(Context context) {
        if (locationService == null) {
            startLocation(context);
        }
        return locationService;
    }

    public LocationInfo getLocationResult() {
        // Returns an empty LocationInfo until the first fix arrives, so callers never get null.
        if (locationResult == null) {
            locationResult = new LocationInfo();
        }
        return locationResult;
    }
}
