/*
 * Fetches chart songs page by page from the open music API and feeds them into the inherited
 * playlist, either to play them or only to load them. playTopList or loadTopList reset to page 1
 * and submit a pooled job through getMusicList, and loadMore raises the page and submits again.
 * The job's result returns to getMusicList's callback. On success it passes the items to
 * mGetMusicListListener, which replaces the playlist on page 1 and appends after that, and it
 * keeps the MusicList so hasMore can compare its mCount with the playlist size. On failure it
 * rolls the page back; the instance is a lazily created singleton.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.TopListDescriptionList;
import com.baidu.music.model.TopLists;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

/**
 * 排行榜 Feed 类 负责获取排行榜歌曲数据供外界调用
 * 
 */
public class TopListManager extends PlayinglistManager {

    /**
     * Public chart type values a caller can pass as topListType; loadTopList sends that string
     * unchanged as the "type" parameter and also uses it as the ad id.
     */
    public static final String EXTRA_TYPE_NEW_SONGS = "1";
    public static final String EXTRA_TYPE_HOT_SONGS = "2";
    public static final String EXTRA_TYPE_BILLBOARD_SONGS = "8";
    public static final String EXTRA_TYPE_HEGEMONY_SONGS = "7";
    public static final String EXTRA_TYPE_KTV_SONGS = "6";
    public static final String EXTRA_TYPE_ROCK_SONGS = "11";
    public static final String EXTRA_TYPE_JAZ_SONGS = "12";
    public static final String EXTRA_TYPE_BALLADRY_SONGS = "13";
    public static final String EXTRA_TYPE_FILM_SONGS = "14";
    public static final String EXTRA_TYPE_UP_FAST_CHINESE_SONGS = "16";
    public static final String EXTRA_TYPE_UP_FAST_WESTEN_SONGS = "17";
    public static final String EXTRA_TYPE_HITTO_CHINESE_SONGS = "18";

    /**
     * Volatile so the double-checked locking in getTopListInstance hands other threads a fully
     * built instance.
     */
    private static volatile TopListManager instance;

    Context mContext;
    MusicList mMusicList;

    /**
     * Read when a request is submitted, raised by loadMore, and lowered again when a later page
     * fails; that rollback never takes it below 1.
     */
    int mPageNo = 1;// 页号
    /**
     * Not sent as is: getTopListMusicSync passes it through MusicHelper.getPageSize first.
     */
    private int mPageSize = 50;// 排行榜默认每页最大数
    /**
     * Empty until the first load, and hasMore returns false while it is empty.
     */
    private String mTopListType = "";

    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        public void onGetMusicList(List<Music> musicList) {
            // A null or empty page ends the list, but the load listener below is still called with
            // that encoded null or empty list.
            if (musicList == null || musicList.isEmpty()) {
                notifyPlayListEnd();
            } else {
                // Page 1 replaces the playlist so a new chart starts fresh; later pages append,
                // e.g. loadMore from page 1 requests page 2 and adds its songs after the first
                // page.
                if (mPageNo == 1) {
                    setPlayList(musicList);
                } else {
                    addPlayList(musicList);
                }
                notifyLoadEnd();
            }
            if (mOnLoadMusicListListener != null) {
                mOnLoadMusicListListener.onLoadMusicList(enCodeMusicList(musicList));
            }

        }
    };

    /**
     * Installed by loadTopList so that when a stream finishes, playback moves to the next track.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        public void onCompletion() {
            playNext();
        }
    };

    protected TopListManager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Creates the shared instance on first use only; the context counts only on that first call,
     * and later calls ignore their argument.
     */
    protected static TopListManager getTopListInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (TopListManager.class) {
                if (instance == null) {
                    instance = new TopListManager(context);
                }
            }
            return instance;
        }
    }

    // 播放排行榜
    public void playTopList(String topListType) {
        loadTopList(topListType, MusicListType.play);
    }

    // 加载排行榜
    public void loadTopList(String topListType) {
        loadTopList(topListType, MusicListType.load);
    }

    /**
     * Type and page 1 are set before loadData because getMusicList reads mTopListType and mPageNo
     * when it submits the job; the ad type "4" and chart id are set after submission.
     */
    private void loadTopList(String topListType, MusicListType musicType) {
        this.mTopListType = topListType;
        this.mPageNo = 1;
        this.mMusicType = musicType;
        setmCompletionListener(mCompletionListener);
        loadData();
        String adListenType = "4";
        String adId = topListType;
        setAdListenTypeAndId(adListenType, adId);
    }

    @Override
    public void setAdListenTypeAndId(String adListenType, String adId) {
        super.setAdListenTypeAndId(adListenType, adId);
    }

    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    @Override
    public void loadMore() {
        // E.g. page 1 becomes 2; if page 2 fails, the callback lowers it back to 1 so the next
        // loadMore asks for page 2 again.
        mPageNo++;
        loadData();
    }

    @Override
    protected boolean hasMore() {
        // True only once a successful page is stored and its total exceeds the playlist, e.g.
        // mCount 120 with 100 songs held gives true, with 120 held gives false.
        boolean ret = false;

        if (mMusicList == null || TextUtils.isEmpty(mTopListType) || getCurrentList() == null) {

        } else {
            if (mMusicList.mCount > getCurrentList().size()) {
                ret = true;
            }
        }

        return ret;
    }

    // 异步方式获取排行榜歌曲
    private void getTopListMusicAsync(final String topListType, final int pageNo, final int size,
            final TopListListener listener) {
        // The arguments are captured as finals, so later changes to mPageNo or mTopListType do not
        // alter a job already submitted.
        DataRequestThreadPool.submit(new Job() {

            MusicList mMusicList;

            @Override
            protected void run() {
                // run does the blocking fetch and keeps its result in the job; onPostRun then
                // passes that stored result to the listener.
                mMusicList = getTopListMusicSync(mContext, topListType, pageNo, size);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetTopListMusic(mMusicList);
            }

        });
    }

    // 同步方式获取排行榜歌曲
    final MusicList getTopListMusicSync(Context context, String topListType, int pageNo, int pageSize) {

        MusicList musicList = new MusicList();
        musicList.setType(topListType);

        // Bad input returns an error-coded list with no network call; page 0 passes this check
        // since only negative pages are rejected.
        if (g.a(topListType) || pageNo < 0 || pageSize <= 0) {
            musicList.setErrorCode(-904);
            return musicList;
        }

        // The requested size goes through MusicHelper.getPageSize before it is put in page_size.
        int ps = MusicHelper.getPageSize(pageSize);

        DataAcquirer<MusicList> acq = new DataAcquirer<MusicList>();

        String apiUrl = "http://openapi.baidu.com/rest/2.0/music/billboard/billlist?";

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("type", topListType);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(ps));

        // acquire gets the prepared MusicList, already carrying its type, and whatever acquire
        // returns is the result.
        return acq.acquire(context, apiUrl, params, musicList);
    }

    // 异步方式获取排行榜描述
    protected void getTopListDescAsync(final Context context, final TopListListener listener) {
        DataRequestThreadPool.submit(new Job() {

            TopListDescriptionList mTopListDescriptionList;

            @Override
            protected void run() {
                mTopListDescriptionList = getTopListDescSync(context);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetDescriptionList(mTopListDescriptionList);

            }
        });
    }

    // 同步方式获取排行榜描述
    protected TopListDescriptionList getTopListDescSync(Context context) {

        TopListDescriptionList topListDescriptionList = new TopListDescriptionList();

        DataAcquirer<TopListDescriptionList> acq = new DataAcquirer<TopListDescriptionList>();

        String apiUrl = "http://openapi.baidu.com/rest/2.0/music/billboard/catalog?";

        // No query parameters are passed; the endpoint is requested as it stands.
        return acq.acquire(context, apiUrl, null, topListDescriptionList);

    }

    // 异步方式获取排行榜列表
    public void getTopListAsync(final Context context, final TopListListener listener) {
        DataRequestThreadPool.submit(new Job() {

            TopLists mTopLists;

            @Override
            protected void run() {
                mTopLists = getTopListSync(context);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetTopList(mTopLists);
            }

        });
    }

    // 同步方式获取排行榜列表
    protected TopLists getTopListSync(Context context) {
        TopLists topLists = new TopLists();

        DataAcquirer<TopLists> acq = new DataAcquirer<TopLists>();

        String apiUrl = "http://openapi.baidu.com/rest/2.0/music/billboard/catalog?";

        return acq.acquire(context, apiUrl, null, topLists);

    }

    /**
     * Reads mTopListType, mPageNo and mPageSize at the moment of the call, so callers set these
     * before calling.
     */
    protected void getMusicList(final OnGetMusicListListener listener) {
        getTopListMusicAsync(mTopListType, mPageNo, mPageSize, new TopListListener() {

            public void onGetDescriptionList(TopListDescriptionList list) {

            }

            public void onGetTopList(TopLists topLists) {

            }

            public void onGetTopListMusic(MusicList musicList) {
                // A null result or any code other than 50000 counts as failure: the page is rolled
                // back, and notifyError runs only when a result exists, so a null result reports
                // nothing.
                if (musicList == null || musicList.getErrorCode() != 50000) {
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    if (musicList != null) {
                        notifyError(musicList.getErrorCode());
                    }
                } else {
                    List<Music> list = musicList.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(list);
                    }
                    // Kept only on success, after the listener has run; hasMore reads its mCount.
                    mMusicList = musicList;
                }
            }
        });
    }

    /**
     * Callbacks for the three async fetches; each async method calls only its matching one, and
     * getMusicList fills in only onGetTopListMusic.
     */
    public interface TopListListener {
        /**
         * get top list data call back
         * 
         * @param topLists
         */
        abstract void onGetTopList(TopLists topLists);

        /**
         * get top list music data call back
         * 
         * @param musicList
         */
        abstract void onGetTopListMusic(MusicList musicList);

        /**
         * get top list description data call back
         * 
         * @param descriptionList
         */
        abstract void onGetDescriptionList(TopListDescriptionList descriptionList);

    }

}
