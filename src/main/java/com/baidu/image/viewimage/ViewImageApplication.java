/*
 * Application that sets up shared services at process start and keeps a list of open activities so
 * that exitApp can finish them together. addActivity and removeActivity maintain that list in
 * memory, holding each activity at most once. It also exposes a static application context and
 * passes channel configuration saving on to PageGridPage.
 */
package com.baidu.image.viewimage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.app.common.util.ToastUtils;
import com.baidu.image.viewimage.model.PageGridPage;
import com.baidu.net.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 看图应用的 Application：记录打开的界面，退出时一并关闭.
 */
public class ViewImageApplication extends Application {
    /** 上传识图图片路径的 Intent 参数名 */
    public static final String UPLOAD_IMAGE_KEY = "upload_image_path";
    /** 拍照图片路径的 Intent 参数名：交给识图上传，与 UPLOAD_IMAGE_KEY 相同 */
    public static final String EXTRA_IMAGE_PATH = UPLOAD_IMAGE_KEY;

    /** 版本状态：0 已是最新，1 有新版本，2 需要更新；-1 未检查 */
    public static int updateState = -1;
    /** 新版本名 */
    public static String newVersionName = "";

    /**
     * Set in onCreate; null before the Application has been created.
     */
    private static Context sAppContext;

    private final List<Activity> activities = new LinkedList<Activity>();

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        AppPaths.init(this);
        NetworkUtil.init(this);
        ToastUtils.init(this);
        // The isInited check keeps the shared ImageLoader from being configured twice in the same
        // process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public void addActivity(Activity activity) {
        // The contains check keeps duplicates out, so repeated calls for the same activity
        // register it once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 首页频道顺序或订阅改变后保存配置.
     */
    public void onPageConfigChanged() {
        PageGridPage.saveConfig(this);
    }

    /**
     * 关闭所有打开的界面.
     */
    public void exitApp() {
        // Copying and clearing first means addActivity or removeActivity calls made during the
        // loop cannot change the list being iterated.
        List<Activity> opened = new LinkedList<Activity>(activities);
        activities.clear();
        for (Activity activity : opened) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
