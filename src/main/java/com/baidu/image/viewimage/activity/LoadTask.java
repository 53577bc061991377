/*
 * Runs account setup and the first-run check off the main thread, then on the main thread stores
 * whether to show the guide and signals GuideActivity.
 */
package com.baidu.image.viewimage.activity;

import android.os.AsyncTask;

import com.app.common.util.PreferenceUtils;

/**
 * 启动时的后台准备：初始化帐号，决定是否显示引导页（首次启动时显示）. 完成后标记加载完成，启动图也
 * 显示完时进入下一步.
 */
class LoadTask extends AsyncTask<Void, Void, Boolean> {
    static final String GUIDE_SHOWN_KEY = "guide_shown";

    private final GuideActivity activity;

    LoadTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        GuideActivity.initAccountManager(activity);
        // An empty stored value means the guide has not been shown; the flag is written before
        // returning, so only the first run returns true.
        boolean firstRun = PreferenceUtils.isEmpty(PreferenceUtils.getString(activity, GUIDE_SHOWN_KEY));
        if (firstRun) {
            PreferenceUtils.putString(activity, GUIDE_SHOWN_KEY, "1");
        }
        return firstRun;
    }

    @Override
    protected void onPostExecute(Boolean firstRun) {
        activity.guideEnabled = firstRun;
        GuideActivity.setLoadDone(activity);
        GuideActivity.proceedIfReady(activity);
    }
}
