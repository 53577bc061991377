/*
 * Fetches the recommended song lists for one song from a remote music API, either synchronously or
 * through a Job on DataRequestThreadPool that reports to OnGetRecommandSongListListener. A single
 * shared instance holds the context from the first getCommonInstance call, and every request uses
 * that context.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.RecommandSongList;

import java.util.HashMap;
import java.util.Map;

public class CommonAcquire {

    private Context mContext;
    /**
     * Volatile so that the unlocked check in getCommonInstance sees a fully built instance.
     */
    private static volatile CommonAcquire instance = null;; // 只声明不创建

    private CommonAcquire(Context c) {
        mContext = c;
    }

    /**
     * Double-checked locking; later calls return the first instance and ignore their context
     * argument.
     */
    protected static CommonAcquire getCommonInstance(Context context) {
        if (instance != null)
            return instance;

        synchronized (CommonAcquire.class) {
            if (instance == null)
                instance = new CommonAcquire(context);
        }
        return instance;
    }

    /** 获取推荐歌单列表 */
    void getRecommandSonglistAsync(final long songid, final OnGetRecommandSongListListener listener) {
        DataRequestThreadPool.submit(new Job() {
            RecommandSongList recommendSongList;

            @Override
            protected void run() {
                recommendSongList = getRecommandSonglist(songid);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetRecommandSongList(recommendSongList);
                }
            }
        });
    }

    /**
     * 30 * 60 * 1000 = 1,800,000, passed as the extra last argument of DataAcquirer.acquire.
     */
    final static private long VALID_TIME = 30 * 60 * 1000;
    /** v2.0/music/song/getRecommandSongList */
    RecommandSongList getRecommandSonglist(long songid) {

        final RecommandSongList list = new RecommandSongList();

        do {
            // Ids of 0 or below get -904 with no request made; the do/while(false) lets break skip
            // the network call.
            if (songid <= 0) {
                list.setErrorCode(-904);
                break;
            }

            String url = "http://openapi.baidu.com/rest/2.0/music/song/getRecommandSongList?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("songid", String.valueOf(songid));

            DataAcquirer<RecommandSongList> dataAcquirer = new DataAcquirer<RecommandSongList>();
            return dataAcquirer.acquire(mContext, url, params, list, VALID_TIME);
        } while (false);

        return list;
    }

    interface OnGetRecommandSongListListener {
        public void onGetRecommandSongList(RecommandSongList songList);
    }
}
