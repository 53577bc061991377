/*
 * Process-wide singleton that holds the SDK credentials and caller callbacks. It also starts flow
 * checking and statistics, and shuts down shared worker pools. Callers fetch the instance with
 * getInstance, call init once with non-empty appkey, secretKey and scope and a non-null
 * SDKInterface, and then read the values through the getters. destory relies on the Context stored
 * by init, so init must come first. The Activity lifecycle callbacks report start and stop to
 * ApplicationStateMonitor.
 */
package com.baidu.music;

import android.app.Activity;
import android.content.Context;

import com.baidu.component.ComponentManager;
import com.baidu.utils.TextUtil;
import com.baidu.music.flow.UnicomFlowController;
import com.baidu.music.log.BaiduMTJ;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.manager.ImageThreadPool;
import com.baidu.music.manager.InstantThreadPool;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.manager.StreamPlayerDownloadMusicThreadPool;
import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;
import com.baidu.uaq.agent.android.tracing.Trace;

public class SDKEngine extends Activity implements TraceFieldInterface {

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile SDKEngine engine;
    private String appkey, secretKey, scope;
    private SDKInterface sdkInterface;
    /**
     * Stays -1 until setAllResource is called.
     */
    private int allResourceType = -1;

    private Context mContext;
    public Trace _nr_trace;

    private SDKEngine() {
    }

    public static SDKEngine getInstance() {
        // Fast path without locking; the second null check inside the lock keeps two racing
        // threads from creating two instances.
        if (engine != null) {
            return engine;
        }
        synchronized (SDKEngine.class) {
            if (engine == null) {
                engine = new SDKEngine();
            }
        }
        return engine;
    }

    public void init(Context mContext, String appkey, String secretKey, String scope,
                     SDKInterface sdkInterface) {
        // Validation happens before any field is assigned, so a rejected call leaves the earlier
        // configuration untouched.
        if (TextUtil.isEmpty(appkey) || TextUtil.isEmpty(secretKey) || TextUtil.isEmpty(scope)) {
            throw new IllegalArgumentException("the appkey or secretkey or scope is invalid");
        }
        if (sdkInterface == null) {
            throw new NullPointerException("sdk interface is null");
        }
        // Assignments come before initOther and openMtj because both receive this Context.
        this.mContext = mContext;
        this.appkey = appkey;
        this.secretKey = secretKey;
        this.scope = scope;
        this.sdkInterface = sdkInterface;
        initOther(mContext);
        openMtj(mContext);

    }

    public SDKInterface getInterface() {
        return sdkInterface;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getScope() {
        return scope;
    }

    public void setAllResource(int allResourceType) {
        this.allResourceType = allResourceType;
    }

    public int getAllResource() {
        return allResourceType;
    }

    public void destory() {
        // Uses mContext from init; before init it is null when passed to
        // ComponentManager.getInstance.
        ComponentManager.getInstance(mContext).shutdown();
        DatabaseThreadPool.close();
        DataRequestThreadPool.close();
        ImageThreadPool.close();
        InstantThreadPool.close();
        MinPriorityThreadPool.close();
        StreamPlayerDownloadMusicThreadPool.close();
    }

    private void initOther(Context mContext) {
        // The true argument is passed straight to startCheckFlowProduct on a fresh controller.
        new UnicomFlowController(mContext).startCheckFlowProduct(true);
    }

    private void openMtj(Context mContext) {
        BaiduMTJ mtj = BaiduMTJ.getInstance(mContext);
        mtj.open("YOUR_MTJ_APP_KEY");
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
