/*
 * Fetches ad tactics and ad material from remote endpoints, sends start, play and feedback
 * reports, and forwards display events to an AdvertiseMentMaterialHandler. One lazily created
 * instance keeps the last tactics and material in fields. Background jobs write those fields and
 * the getters read them. Each async method submits a Job to DataRequestThreadPool: its run does
 * the blocking sync call, and its onPostRun reports or logs the result after run. The sync methods
 * build a parameter map, adding the sand_box flag when SdkEnvironment.isSandBox() is true, and
 * pass it to DataAcquirer. Player status changes enter through notifyAdStatusChanged, and view
 * events go through the delegate methods at the end.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baidu.i.SdkEnvironment;
import com.baidu.music.advertisement.AdvertiseMentMaterialHandler;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.log.LogHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.AdData;
import com.baidu.music.model.AdMaterial;
import com.baidu.music.model.AdTactics;
import com.baidu.music.model.BaseObject;
import com.baidu.music.util.DeviceUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvertiseMentManager {
    public static final String ACTION_FEEDBACK_PLAY = "1";
    public static final String ACTION_FEEDBACK_CLICK = "2";
    public static final String PLAY_STATUS_FEEDBACK_OVER = "1";
    public static final String PLAY_STATUS_FEEDBACK_NOTOVER = "2";

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a partly constructed object.
     */
    private static volatile AdvertiseMentManager instance = null;
    /**
     * Holds the last result of getAdMaterialAsync. It is null until that job's run finishes, and
     * destroyAdvertisement(false) sets it back to null.
     */
    AdMaterial mAdMaterial = null;
    /**
     * Holds the last result of getAdvertiseMentAsync. Any call to destroyAdvertisement sets it to
     * null.
     */
    AdTactics mAdTactics = null;
    /**
     * The context from the first getInstance call. Device id, network state and the log helpers
     * read it even when a method receives its own context.
     */
    Context mContext = null;
    private AdvertiseMentMaterialHandler mAdvertiseMentMaterialHandler;

    private AdvertiseMentManager(Context context) {

        mContext = context;
        mAdvertiseMentMaterialHandler = new AdvertiseMentMaterialHandler(context);
    }

    /**
     * create the single instance. Use synchronized for thread safe
     *
     * @return AdvertiseMentManager
     */
    public static AdvertiseMentManager getInstance(Context context) {
        // Only the first call's context is kept, and every later context is ignored. The outer
        // check skips the lock once the instance exists. The inner check stops two threads that
        // both saw null from each building an instance. The log line runs only on calls that saw
        // null.
        if (instance == null) {
            synchronized (AdvertiseMentManager.class) {
                if (instance == null) {
                    instance = new AdvertiseMentManager(context);
                }
            }
            LogUtil.d("AdManager", "getInstance");
        }
        return instance;
    }


    public AdMaterial getCurrentAdMaterial() {
        return mAdMaterial;
    }

    public AdTactics getCurrentAdTactics() {
        return mAdTactics;
    }

    /**
     * get AdTactics
     */
    public void getAdvertiseMentAsync(final Context context, final AdvertiseMentTacticsCallback callback) {
        // The ad timestamp is reset on the calling thread before the job is queued, so the reset
        // comes before the request starts.
        LogHelper.createInstance(mContext).resetAdTimeStamp();

        DataRequestThreadPool.submit(new Job() {

            @Override
            protected void run() {
                // The field is written on the worker thread, so getCurrentAdTactics can return
                // null or the previous tactics until this finishes.
                mAdTactics = getAdvertiseMentSync(context);
            }

            @Override
            protected void onPostRun() {
                // The callback runs even when the tactics are null. The tactics id is recorded
                // only for a non-null result, and sendAdTactics runs in every case.
                if (callback != null) {
                    callback.onGetAdTactics(mAdTactics);
                }
                if (mAdTactics != null) {
                    LogHelper.createInstance(mContext).setCurrentTacticsId(mAdTactics.mTacticsId);
                }
                OnlineDataLog.createInstance(mContext).sendAdTactics();
            }

        });

    }

    /**
     * get AdTactics
     * http://openapi.baidu.com/rest/2.0/music/cube/tactics
     */
    public AdTactics getAdvertiseMentSync(Context context) {
        AdTactics data = new AdTactics();
        Map<String, String> parameter = new HashMap<String, String>();
        // The sand_box flag is added only when SdkEnvironment.isSandBox() is true. Every request in this class makes
        // the same check.
        if (SdkEnvironment.isSandBox()) {
            parameter.put("sand_box", "1");
        }

        // The result is whatever acquire returns; the fresh AdTactics passed in is the object the
        // acquirer fills.
        data = new DataAcquirer<AdTactics>().acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/cube/tactics?", parameter, data, 0L);
        return data;
    }

    public void getAdMaterialAsync(final Context context) {
        LogHelper.createInstance(mContext).resetAdTimeStamp();
        DataRequestThreadPool.submit(new Job() {

            @Override
            protected void run() {
                mAdMaterial = getAdMaterial(context);
            }

            @Override
            protected void onPostRun() {
                OnlineDataLog.createInstance(mContext).sendAdMatieral();
            }

        });

    }

    /**
     * http://openapi.baidu.com/rest/2.0/music/cube/material
     */
    public AdMaterial getAdMaterial(Context context) {
        // Device, user-agent and network values come from mContext; the context argument is used
        // only for the acquire call.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("platform", "android");
        parameter.put("version", "3.2.1");
        parameter.put("cuid", DeviceUtil.getDeviceId(mContext));
        parameter.put("ua", DeviceUtil.getPhoneVersion());
        parameter.put("net", NetworkUtil.getNetworkState(mContext));
        if (SdkEnvironment.isSandBox()) {
            parameter.put("sand_box", "1");
        }
        AdMaterial meterial = new AdMaterial();
        meterial = new DataAcquirer<AdMaterial>().acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/cube/material?", parameter, meterial, 0L);

        return meterial;
    }



    /**
     * When isPlaylist is true, only the tactics are cleared and the loaded material survives; when
     * it is false, both fields are cleared.
     */
    public void destroyAdvertisement(boolean isPlaylist) {
        if (isPlaylist) {
            mAdTactics = null;
        } else {
            mAdTactics = null;
            mAdMaterial = null;
        }
    }

    public void sendAdFeedBackAsync(final String adId, final String actionId, final String statusId, final String msTime) {
        // A fire-and-forget call: the response is discarded and onPostRun does nothing.
        DataRequestThreadPool.submit(new Job() {

            @Override
            protected void run() {
                sendAdFeedBackSync(adId, actionId, statusId, msTime);
            }

            @Override
            protected void onPostRun() {

            }

        });
    }

    public void sendAdFeedBackSync(final String adId, final String actionId, final String statusId, final String msTime) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("platform", "android");
        parameter.put("version", "3.2.1");
        parameter.put("cuid", DeviceUtil.getDeviceId(mContext));
        parameter.put("ua", DeviceUtil.getPhoneVersion());
        parameter.put("net", NetworkUtil.getNetworkState(mContext));

        // Maps the arguments to the request keys: adId to com_id, actionId to action, statusId to
        // ps, msTime to pt.
        parameter.put("com_id", adId);
        parameter.put("action", actionId);
        parameter.put("ps", statusId);
        parameter.put("pt", msTime);

        if (SdkEnvironment.isSandBox()) {
            parameter.put("sand_box", "1");
        }
        new DataAcquirer<BaseObject>().acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/cube/action?", parameter, new BaseObject(), 0L);

    }

    /**
     * begin feedback
     */
    public void sendAdStartAsync() {
        // A fire-and-forget call: it reports start with only the device parameters and ignores the
        // response.
        DataRequestThreadPool.submit(new Job() {

            @Override
            protected void run() {
                sendAdStartSync();
            }

            @Override
            protected void onPostRun() {

            }
        });


    }

    public void sendAdStartSync() {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("platform", "android");
        parameter.put("version", "3.2.1");
        parameter.put("cuid", DeviceUtil.getDeviceId(mContext));
        parameter.put("ua", DeviceUtil.getPhoneVersion());
        parameter.put("net", NetworkUtil.getNetworkState(mContext));
        if (SdkEnvironment.isSandBox()) {
            parameter.put("sand_box", "1");
        }

        new DataAcquirer<BaseObject>().acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/cube/start?", parameter, new BaseObject(), 0L);

    }

    /**
     * Reacts to ad playback status changes: 5 hands the material to the handler,
     * 6 sends "play over" feedback, 8 sends "not over" feedback with extra2.
     *
     * @param playStatus ad playback status
     * @param extra      ad material id
     * @param extra2     played time, used for status 8
     */

    public void notifyAdStatusChanged(int playStatus, int extra, int extra2) {
        // Example: playStatus 8, extra 42 and extra2 1500 send feedback ("42", "1", "2", "1500").
        // Status 6 sends status "1" with an empty pt. Any status other than 5, 6 or 8 is ignored.
        switch (playStatus) {
            case 5:
                Log.v("AdDebug", "AD_PLAYING");
                mAdvertiseMentMaterialHandler.handerAdMaterial(extra);

                break;
            case 6:
                sendAdFeedBackAsync(String.valueOf(extra), String.valueOf(ACTION_FEEDBACK_PLAY),
                        String.valueOf(PLAY_STATUS_FEEDBACK_OVER), "");
                break;
            case 8:
                sendAdFeedBackAsync(String.valueOf(extra), String.valueOf(ACTION_FEEDBACK_PLAY),
                        String.valueOf(PLAY_STATUS_FEEDBACK_NOTOVER), String.valueOf(extra2));

                break;
            default:
                break;
        }
    }

    /**
     * This method and the delegates below pass straight to the material handler, which owns the
     * display view and listener state.
     */
    public void onAdvertisMentClick(AdData ad) {
        mAdvertiseMentMaterialHandler.onAdvertisMentClick(ad);
    }

    public void onAdvertisMentClose() {
        mAdvertiseMentMaterialHandler.onAdvertisMentClose();
    }

    public void setAdvertiseMentDisplayerView(View view) {
        mAdvertiseMentMaterialHandler.setAdvertiseMentDisplayerView(view);

    }

    public void setOnGetAdvertisMentMaterialListener(OnGetAdvertisMentMaterialListener listener) {
        mAdvertiseMentMaterialHandler.setOnGetAdvertisMentMaterialListener(listener);
    }

    public void pauseAdvertisMent() {
        mAdvertiseMentMaterialHandler.pauseAdvertisMent();
    }

    public void resumeAdvertisMent() {
        mAdvertiseMentMaterialHandler.resumeAdvertisMent();
    }

    /**
     * Registered through setOnGetAdvertisMentMaterialListener and handed on to the material
     * handler.
     */
    public interface OnGetAdvertisMentMaterialListener {

        void onDisplayAdvertisMent(AdData ad);

        void onUpdateAdvertisMentDuration(int duration);

    }

    /**
     * getAdvertiseMentAsync calls this once per request with the tactics, which may be null.
     */
    public interface AdvertiseMentTacticsCallback {

        void onGetAdTactics(AdTactics tactics);
    }

}
