/*
 * Fetches the focus picture list from a remote music API, either synchronously or through a Job on
 * DataRequestThreadPool that reports to FocusListener. The singleton holds no state, and each
 * request uses the context passed to that call.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.FocusList;

public class FocusManager {
    private static volatile FocusManager instance = null;;

    /**
     * The context argument is not stored.
     */
    protected FocusManager(Context context) {
    }

    protected static FocusManager getInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (FocusManager.class) {
            if (instance == null)
                instance = new FocusManager(context);
        }
        return instance;
    }

    /** 获取轮播图片 */
    public void getFocusListAsync(final Context context, final FocusListener listener) {

        DataRequestThreadPool.submit(new Job() {
            FocusList mFocusList;

            @Override
            protected void run() {
                mFocusList = getFocusListSync(context);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetFocusList(mFocusList);
            }
        });
    }

    /** 从后台获取轮播图片，同步操作 */
    public FocusList getFocusListSync(Context context) {

        final FocusList focusList = new FocusList();
        String url = "http://openapi.baidu.com/rest/2.0/music/plaza/getFocusPic?";

        DataAcquirer<FocusList> dataAcquirer = new DataAcquirer<FocusList>();
        // No query parameters are sent, and VALID_TIME goes as the last argument of acquire.
        return dataAcquirer.acquire(context, url, null, focusList, VALID_TIME);
    }

    /**
     * 10 * 1000 = 10,000. It compiles despite being declared after its use because it is a static
     * constant.
     */
    final static private long VALID_TIME = 10 * 1000;

    /** 获取焦点图片的回调 */
    public interface FocusListener {
        //轮播图片
        public void onGetFocusList(FocusList focusList);
    }

}
