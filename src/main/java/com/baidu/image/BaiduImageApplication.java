/*
 * Sets up the app process when it starts, but only in the main process; every other process
 * returns early and leaves the static instance null. onCreate does the light setup: resource and
 * screen caches, performance tracing, the framework, splash database helpers, the account call,
 * the image loader and statistics. Heavier SDK setup waits for initEnvWhenSplashing, which runs
 * its steps once per process behind envInitialized. Managers are otherwise built on first request
 * and cached in fields, and several alias getters return the same cached object.
 */
package com.baidu.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.image.cache.DbManager;
import com.baidu.image.config.UrlReplacer;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.chat.ImChatManager;
import com.baidu.image.b.AppKeyProvider;
import com.baidu.image.b.EnvKeys;
import com.baidu.image.b.SecretKeyProvider;
import com.baidu.image.dnsproxy.DnsProxyManager;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.framework.imageloader.PageRecycleManager;
import com.baidu.image.log.AppLogger;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.nav.LogFileManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.model.IndicatorModel;
import com.baidu.image.operation.UploadImageStatisticsOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.performance.SpeedCache;
import com.baidu.image.utils.ChannelUtils;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ProcessUtils;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.StorageUtils;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.videocache.DataSourceProviderImpl;
import com.baidu.image.videocache.VideoCacheManager;
import com.baidu.image.videocache.VideoPreloader;
import com.baidu.image.widget.video.VideoController;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.baidu.uaq.agent.android.UAQ;

public class BaiduImageApplication extends MultiDexApplication {

    /**
     * Assigned only in onCreate after the main-process check, so it is null before that and in
     * every other process.
     */
    private static BaiduImageApplication instance;

    /**
     * Shared by initSplashDatabase and initUserDatabase, which each create it if it is still null.
     * onCreate runs the splash step first, so helpers are registered before tables.
     */
    private DbManager dataManager;
    private TagIndicatorPrefs preferences;

    private ImChatManager chatManager;

    private int initState = 1;

    /**
     * Becomes true only after every step in initEnvWhenSplashing returns. If a step throws, it
     * stays false and the next call starts again from the first step.
     */
    private boolean envInitialized = false;

    /**
     * Built lazily by getUserManager; the four alias getters below all return this one object.
     */
    private com.baidu.image.controller.UserManager userManager;

    private SharedPresManager sharedPresManager;

    private UrlReplacer urlReplacer;

    private com.baidu.image.database.DbManager databaseManager;

    private Handler mainHandler;

    @Override
    public void onCreate() {
        Logger.debug("Performance","App:onCreate");
        super.onCreate();

        // ProcessUtils names the main process "com.baidu.image:com.baidu.image"; every other process
        // skips all setup. If reading the name throws, setup runs anyway.
        if(!isMainProcess()){
            return;
        }

        // Set before any init call, so code they reach through getInstance or getAppContext finds
        // a value.
        instance = this;

        ResourceUtils.init(this);
        ScreenUtils.init(this);
        // the other copy of the display metrics cache, which the share pictures read
        com.baidu.image.framework.utils.ScreenUtils.init(this);
        // Must run before the first begin/mark/end call; each begin below is closed by a matching
        // end in the same method.
        PerfTracer.init();

        PerfTracer.begin();
        ListScrollStatistics.init();
        ListScrollStatistics.StartupTrace.begin();
        PerfTracer.mark("onAppCreateEvent-end");
        SpeedCache.preloadSplash();

        PerfTracer.mark("FrameworkManager.getInstance().init");
        FrameworkManager.getInstance().init(this);
        AppManager.getInstance().init(this);
        PerfTracer.mark("FrameworkManager.getInstance().init-end");

        // Registers only the helpers here; initUserDatabase later adds tables and the per-user
        // name to the same object.
        initSplashDatabase();
        PerfTracer.mark("initSplashDatabase-end");

        SpeedCache.preloadConfig();
        //passport
        initSapiAccount();

        // Uses ImageLoaderFacade with the file cache directory. The separate ImageLoader.init runs
        // later, from initEnvWhenSplashing.
        initImageLoader();

        initStatistics();
        // Closes the startup trace opened after ListScrollStatistics.init, so everything in
        // between is counted as startup.
        ListScrollStatistics.StartupTrace.end();
        PerfTracer.end();
    }

    /**
     * Returns false when this is not the main process and initialization should be skipped.
     */
    private boolean isMainProcess() {
        try {
            String processname = ProcessUtils.getProcessName(this);
            if(!"com.baidu.image:com.baidu.image".equals(processname)){
                Logger.debug("Application initialize skip, processname="+processname);
                return false;
            }else {
                Logger.debug("Application initializing... processname="+processname);
            }
        } catch (Throwable e) {
            Logger.errorWithStack("Application init check Pid error.",e);
        }
        return true;
    }

    /**
     * Makes sure the log file exists before AppLogger is pointed at its stored path, then sets up
     * ImageLoader with the application context.
     */
    private void registerShareListeners() {
        PerfTracer.begin();
        LogFileManager.ensureLogFile();
        AppLogger.initLogger(LogFileManager.getStoredLogPath());
        initImageCache();
        PerfTracer.end();
    }

    private void initStorageConfig() {
        // Reaches the preferences through getInstance(), so it needs onCreate to have set the
        // instance. The saved name picks the storage type.
        StorageUtils.setStorageTypeByName(this, getInstance().getPreferences().getString("shared_prefs_externalstoragedirectory_state_new"));
    }


    /**
     * 在Splash页面，初始化各种SDK等，
     */
    public void initEnvWhenSplashing() {
        PerfTracer.begin();
        if (!envInitialized) {
            registerShareListeners();
            PerfTracer.mark("initEnvWhenSplashing-registerShareListeners-end");
            // Creates the preferences here so their setup time falls before the next mark and not
            // inside initStorageConfig.
            getPreferences();
            PerfTracer.mark("initEnvWhenSplashing-getSharedPres-end");
            initStorageConfig();
            PerfTracer.mark("initEnvWhenSplashing-initStroageConfig-end");
            // Names the database after UserManager's current uid, so data is kept per signed-in
            // user.
            initUserDatabase();
            PerfTracer.mark("initEnvWhenSplashing-initUserDatabase-end");
            initDnsProxy();
            PerfTracer.mark("initEnvWhenSplashing-initDnsProxy-end");
            // Always builds a new chat manager, replacing any one getChatManager made earlier.
            initImSdk();
            PerfTracer.mark("initEnvWhenSplashing-initImSdk-end");

            initBaiduLocation();
            PerfTracer.mark("initEnvWhenSplashing-initBaiduLocation-end");
            initCrab();
            PerfTracer.mark("initEnvWhenSplashing-initCrab-end");
            initUfo();
            PerfTracer.mark("initEnvWhenSplashing-initUFO-end");
            initApm();
            PerfTracer.mark("initEnvWhenSplashing-initAPM-end");
            initRecycleManager();
            PerfTracer.mark("initEnvWhenSplashing-initRecycleManager-end");
            initLeakCanary();
            PerfTracer.mark("initEnvWhenSplashing-initLeakCanary-end");
            initPlayer();
            PerfTracer.mark("initEnvWhenSplashing-initPlayer-end");
            initOperations();
            // Set only after the last step, so memory is reported under "AppStart" just once per
            // process.
            envInitialized = true;
            ImageStatisticsManager.reportMemory("AppStart");
        }
        PerfTracer.end();
    }

    /**
     * Also called again when the account SDK receives a shared login.
     */
    public void initSapiAccount() {
        com.baidu.passport.a_2.a(this, "im", "1", "YOUR_PASSPORT_APP_KEY", "YOUR_WECHAT_APP_ID");
    }

    private void initLeakCanary() {
    }

    public static void noOp(Object object) {
    }

    private void initImageLoader() {
        ImageLoaderFacade.init(this, FileOperationUtils.getImageCacheDir());
    }

    private void initRecycleManager() {
        PageRecycleManager.getInstance().init();
    }

    private void initApm(){
        // Starts UAQ with crash reporting and logging off, thread tracing on, and both timeout
        // values set to 60 * 1000 = 60000.
        UAQ.withApplicationToken("YOUR_UAQ_APP_TOKEN")
                .withCrashReportingEnabled(false)
                .withTimeoutConfiguration(60 * 1000, 60 * 1000)
                .withThreadTracingEnable(true)
                .withLoggingEnabled(false)
                .start(getApplicationContext());
    }

    private void initCrab() {
        // Crash uploads are limited to Wi-Fi, and native crashes are handled as well as Java ones.
        CrabSDK.init(this, AppKeyProvider.getAppKey());

        CrabSDK.setUploadCrashOnlyWifi(true);
        CrabSDK.openNativeCrashHandler();
    }

    private void initStatistics() {
        PerfTracer.begin();
        String secretKey = SecretKeyProvider.getSecretKey();
        // The channel is set before StatUtil.initStats starts the statistics with the secret key.
        StatService.setAppChannel(this, ChannelUtils.getChannel(), true);
        StatUtil.initStats(this, secretKey);
        PerfTracer.end();
    }

    private void initImSdk() {
        chatManager = new ImChatManager();
        // Starts chat with the key EnvKeys reports for the current environment.
        chatManager.init(EnvKeys.getCurrentKey(), getApplicationContext());
    }

    /**
     * 注册UFO
     */
    private void initUfo() {
        com.baidu.ufosdk.a_2.a(BaiduImageApplication.this);
    }

    public static BaiduImageApplication getInstance() {
        return instance;
    }

    private void initSplashDatabase() {
        if (dataManager == null) {
            dataManager = new DbManager();
        }
        dataManager.registerHelpers();
    }

    private void initUserDatabase() {
        if (dataManager == null) {
            dataManager = new DbManager();
        }
        dataManager.registerTables();
        // The tables are registered before the database name is set from the current uid.
        dataManager.setDbName(UserManager.getInstance().getCurrentUid());
    }

    private void initDnsProxy() {
        DnsProxyManager.getInstance().init();
    }

    public TagIndicatorPrefs getPreferences() {
        // This lazy creation is not synchronized, unlike the getters below it.
        if (preferences == null) {
            preferences = new TagIndicatorPrefs();
            preferences.init(this);
        }
        return preferences;
    }

    public DbManager getDataManager() {
        return dataManager;
    }

    public synchronized ImChatManager getChatManager() {
        // The lock means that concurrent first calls create one chat manager. initImSdk itself
        // does not take this lock.
        if (chatManager == null) {
            initImSdk();
        }
        return chatManager;
    }

    private void initBaiduLocation() {
        // The location request goes through FrameworkManager before the map SDK is initialized.
        FrameworkManager.getInstance().startLocation(this);
        SDKInitializer.initialize(this);
    }

    public void registerBus(Object object) {
        // registerBus and postEvent both use the object from FrameworkManager's getSettings(), so
        // posted events reach objects registered here.
        FrameworkManager.getInstance().getSettings().register(object);
    }

    private void initImageCache() {
        ImageLoader.init(getApplicationContext());
    }

    private void initOperations() {
        // Builds a new operation on each call and passes it 5000 and 60 * 1000.
        new UploadImageStatisticsOperation().scheduleWithRetry(5000, 60 * 1000);
    }

    @Override
    public void onTerminate() {
        FrameworkManager.getInstance().stopTaskRunner();
        super.onTerminate();
    }

    public synchronized com.baidu.image.controller.UserManager getUserManager() {
        if (userManager == null) {
            userManager = new com.baidu.image.controller.UserManager();
        }
        return userManager;
    }

    public com.baidu.image.controller.UserManager getAccountManager() {
        return getUserManager();
    }

    public com.baidu.image.controller.UserManager getLoginManager() {
        return getUserManager();
    }

    public SharedPresManager getSettings() {
        return getSharedPresManager();
    }

    public com.baidu.image.controller.UserManager getControllerManager() {
        return getUserManager();
    }

    public com.baidu.image.controller.UserManager getAppComponent() {
        return getUserManager();
    }

    /**
     * Sqlite tables of the database package, in the current user's file like getDataManager.
     */
    public synchronized com.baidu.image.database.DbManager getDbManager() {
        // The database name is set from the current uid only once, when the object is first
        // created; later calls return it unchanged.
        if (databaseManager == null) {
            databaseManager = new com.baidu.image.database.DbManager();
            databaseManager.setDbName(UserManager.getInstance().getCurrentUid());
        }
        return databaseManager;
    }

    public com.baidu.image.database.DbManager getDatabaseManager() {
        return getDbManager();
    }

    public static UserInfoProtocol getCurrentUser() {
        return UserManager.getInstance().getUserInfo();
    }

    public static UserInfoProtocol getUserInfo() {
        return getCurrentUser();
    }

    public static UserInfoProtocol getCurrentUserInfo() {
        return getCurrentUser();
    }

    public static Context getAppContext() {
        // Needs instance, which is set only by the main-process onCreate.
        return instance.getApplicationContext();
    }

    public synchronized SharedPresManager getSharedPresManager() {
        if (sharedPresManager == null) {
            sharedPresManager = new SharedPresManager(this);
        }
        return sharedPresManager;
    }

    /**
     * 服务器地址替换设置，EServerApi拼接的每个地址都经过它。
     */
    public synchronized UrlReplacer getUrlReplacer() {
        if (urlReplacer == null) {
            urlReplacer = new UrlReplacer(getPreferences());
        }
        return urlReplacer;
    }

    public UrlReplacer getConfig() {
        return getUrlReplacer();
    }

    public UrlReplacer getDebugConfig() {
        return getUrlReplacer();
    }

    public DnsProxyManager getDnsProxyManager() {
        return DnsProxyManager.getInstance();
    }

    public DnsProxyManager getDnsProxy() {
        return DnsProxyManager.getInstance();
    }

    public void post(Runnable runnable) {
        // Only the lazy creation of the handler is locked. The runnable is queued on the main
        // looper and runs on the main thread.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * Nothing reads the channel indicator back from here, so there is nothing to keep.
     */
    public void setIndicatorModel(IndicatorModel indicatorModel) {
    }

    public void postEvent(Object event) {
        FrameworkManager.getInstance().getSettings().post(event);
    }

    private void initPlayer() {
        // These getInstance calls create the video cache and preloader singletons now, not on
        // first use, and the data source provider is set for VideoController.
        VideoCacheManager.getInstance(getApplicationContext());
        VideoPreloader.getInstance();
        VideoController.setDataSourceProvider(new DataSourceProviderImpl());
    }
}
