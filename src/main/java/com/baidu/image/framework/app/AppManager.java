/*
 * Keeps one process-wide instance that eagerly creates an event bus hub, a database manager, a
 * preference helper and a persistence manager. init must run before getContext returns non-null;
 * it stores the context, sets the database name, initialises preferences with that context and
 * then calls resumeAllOperations on the persistence manager.
 */
package com.baidu.image.framework.app;

import android.content.Context;

import com.baidu.image.framework.db.DatabaseManager;
import com.baidu.image.framework.eventbus.EventBusHub;
import com.baidu.image.framework.operation.PersistenceManager;
import com.baidu.image.framework.preferences.PreferenceHelper;

/**
 * 全局管理类
 *
 */
public class AppManager {

    /**
     * Created when the class loads, so getInstance never returns null, but context stays null
     * until init runs.
     */
    private static AppManager instance = new AppManager();

    private Context context;

    private EventBusHub cacheManager = new EventBusHub();
    private DatabaseManager dataManager = new DatabaseManager();
    private PreferenceHelper sessionManager = new PreferenceHelper();
    private PersistenceManager statsManager = new PersistenceManager();

    public void init(Context context) {

        this.context = context;
        dataManager.setDbName("anonymous");
        sessionManager.init(context);
        // Runs last, after the database name and preferences are set up.
        statsManager.resumeAllOperations();
    }

    public static AppManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public EventBusHub getCacheManager() {
        return cacheManager;
    }
    
    public DatabaseManager getDataManager() {
        return dataManager;
    }

    public PreferenceHelper getSessionManager() {
        return sessionManager;
    }

    public PersistenceManager getStatsManager() {
        return statsManager;
    }

}
