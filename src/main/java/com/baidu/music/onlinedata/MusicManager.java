/*
 * Fetches song records from the music open API by song id, either synchronously or as a job on
 * DataRequestThreadPool. Each synchronous method builds a parameter map, hands it with a fresh
 * Music to DataAcquirer, and returns the resulting Music. Each async method wraps one of them in a
 * Job: its run stores the result and its onPostRun passes that result to a listener. Ids of zero
 * or less, and a Music whose mId g.a returns true for, return error code -904 without a request.
 * The one shared instance supplies its stored Context to every request.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MusicManager {

    /**
     * Request types handed to MusicHelper.getMusicUrl; getMusicInfo uses TYPE_GET_BITRATE and
     * getShowLinkSync uses TYPE_LISTEN.
     */
    public static final int TYPE_LISTEN = 1;// 试听
    public static final int TYPE_DOWNLOAD = 2;// 下载

    public static final int TYPE_GET_BITRATE = 3;// get bitrate
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile MusicManager instance;
    private Context mContext;

    private MusicManager() {
    }

    private MusicManager(Context context) {
        mContext = context;
    }

    /**
     * Only the Context from the call that creates the instance is kept; later calls return the
     * same object and ignore their Context. The log line runs only when the first unsynchronized
     * check saw null.
     */
    public static MusicManager getInstance(Context context) {
        if (instance != null)
            return instance;
        else {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager(context);
                }
            }
        }
        LogUtil.d("MusicManager", "getInstance");
        return instance;
    }

    /***
     * 通过歌曲id获得歌曲信息
     *
     * @param musicId
     * @param type
     * @param bitrate 码率，>= 192 时请求高品质链接
     * @return
     */
    public Music getMusicSync(long musicId, int type, String bitrate) {
        // isHigh is decided before the id check, from the bitrate alone. For example, "320" parses
        // to 320, which is at least 192, so the high-quality URL is chosen. "128", or any bitrate
        // for which g.a returns true, leaves it false. A non-numeric bitrate that reaches
        // Integer.parseInt throws NumberFormatException.
        boolean isHigh = false;
        if (!g.a(bitrate) && Integer.parseInt(bitrate) >= 192) {
            isHigh = true;
        }
        String url = MusicHelper.getMusicUrl(type, isHigh);
        Music music = new Music();
        if (musicId <= 0) {
            music.setErrorCode(-904);
            return music;
        }
        // 封装参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("songid", String.valueOf(musicId));
        if (!g.a(bitrate)) {
            params.put("bit", bitrate);
            // The requested bitrate is set on the Music that is passed into the request.
            music.bitrate = bitrate;
        }

        // High-quality requests pass an extra argument 3 to acquire; all others use the
        // five-argument overload.
        if (isHigh) {
            DataAcquirer<Music> acquire = new DataAcquirer<Music>();
            music = acquire.acquire(mContext, url, params, music, 0, 3);
        } else {
            // 请求数据，和 parser
            DataAcquirer<Music> acquire = new DataAcquirer<Music>();
            music = acquire.acquire(mContext, url, params, music, 0);
        }
        return music;
    }

    /**
     * @param musicId 通过Id获得Music
     */
    public void getMusicInfo(long musicId, MusicListener listener) {
        getMusicAsync(musicId, TYPE_GET_BITRATE, null, listener);
    }

    /**
     * 通过歌曲id获得歌曲信息
     *
     * @param musicId
     */
    public void getMusicAsync(final long musicId, final int type,
                              final String bitrate, final MusicListener listener) {

        // The Job's run fills mMusic, and onPostRun then reads it; with a null listener the result
        // is simply dropped.
        DataRequestThreadPool.submit(new Job() {
            Music mMusic;

            protected void run() {
                mMusic = getMusicSync(musicId, type, bitrate);
            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetMusic(mMusic);
                }
            }
        });
    }

    /**
     * 通过歌曲id获得歌曲信息
     *
     * @param musicId
     * @return
     */
    public Music getLosslessExpMusic(long musicId) {
        // 封装参数
        Music music = new Music();
        if (musicId <= 0) {
            music.setErrorCode(-904);
            return music;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("songid", String.valueOf(musicId));
        // The app_key parameter is the client id of the token OAuthHelper returns under that name;
        // type is fixed at "1".
        String appKey = OAuthHelper.getToken(mContext,
                "public_client_credentials_token").getClientId();
        params.put("app_key", appKey);
        params.put("type", "1");
        DataAcquirer<Music> acquire = new DataAcquirer<Music>();
        music = acquire.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/song/higherInfo?",
                params, music, 0);
        return music;
    }

    /**
     * 通过歌曲id获得歌曲信息
     *
     * @param musicId
     */
    public void getLosslessExpMusicAsync(final long musicId,
                                         final MusicListener listener) {

        DataRequestThreadPool.submit(new Job() {
            Music mMusic;

            protected void run() {
                mMusic = getLosslessExpMusic(musicId);
            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetMusic(mMusic);
                }
            }
        });
    }

    /**
     * 请求所有的码率
     **/
    public Music getMusicAllBitrate(Music music) {
        if (g.a(music.mId)) {
            music.setErrorCode(-904);
            return music;
        }
        // A separate Music receives the parsed response. Only its items are copied onto the
        // caller's Music, which is the object returned, so the input's other fields stay as they
        // were.
        Music allBitrate = new Music();

        Map<String, String> params = new HashMap<String, String>();
        params.put("songid", music.mId);
        // 请求数据，和 parser
        DataAcquirer<Music> acquire = new DataAcquirer<Music>();
        allBitrate = acquire
                .acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/song/songBitrate?",
                        params, allBitrate, 0);
        music.setItems(allBitrate.getItems());
        return music;
    }

    public void getMusicAllBitrateAsync(final Music music,
                                        final MusicListener listener) {

        DataRequestThreadPool.submit(new Job() {
            Music mMusic;

            protected void run() {
                mMusic = getMusicAllBitrate(music);
            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetMusicBitrate(mMusic);
                }
            }
        });
    }

    /**
     * Submits a Job and returns at once; the listener receives the outcome of a TYPE_LISTEN lookup
     * at the given bitrate.
     */
    public void getShowLinkSync(final long songId, final String bitrate,
                                final MusicShowLinkListener listener) {
        DataRequestThreadPool.submit(new Job() {
            Music mMusic;

            @Override
            protected void run() {
                mMusic = getMusicSync(songId, TYPE_LISTEN, bitrate);

            }

            @Override
            protected void onPostRun() {
                // When the Music is not available, neither callback fires. For resource type "2"
                // or "3", isShowLink(true) is sent. onGetShowLink then gets the first item's
                // mShowLink, but only if the item list is non-empty and that item is non-null. Any
                // other type gets only isShowLink(false).
                if (mMusic.isAvailable()) {
                    if (mMusic.mResouceType.equals("2")
                            || mMusic.mResouceType.equals("3")) {
                        // 展示收费标签
                        listener.isShowLink(true);
                        if (mMusic.getItems() != null && !mMusic.getItems().isEmpty()) {
                            MusicFile mf = mMusic.getItems().get(0);
                            if (mf != null) {
                                String showLink = mf.mShowLink;
                                listener.onGetShowLink(showLink);
                            }
                        }
                    } else {
                        listener.isShowLink(false);
                    }

                }

            }

        });

    }

    /**
     * getMusicAsync, getMusicInfo and getLosslessExpMusicAsync report through onGetMusic;
     * getMusicAllBitrateAsync reports through onGetMusicBitrate.
     */
    public interface MusicListener {
        void onGetMusic(Music music);

        void onGetMusicBitrate(Music music);
    }

    /**
     * Used by getShowLinkSync, where isShowLink is always called before onGetShowLink.
     */
    public interface MusicShowLinkListener {
        void isShowLink(boolean show);

        void onGetShowLink(String showLink);
    }
}
