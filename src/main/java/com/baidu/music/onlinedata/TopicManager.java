/*
 * Fetches the songs of a named topic page by page from the open music API and feeds them into the
 * inherited playlist, either to play them or only to load them. playTopic or loadTopic set the
 * name and reset to page 1, then getMusicList submits a pooled job through getTopicAsync. Its
 * callback hands the topic's items to mGetMusicListListener, which replaces the playlist on page 1
 * and appends afterward; a failed page rolls the page number back. loadMore advances the page the
 * same way, a separate async/sync pair lists topics by page, and the instance is a lazily created
 * singleton.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.Topic;
import com.baidu.music.model.TopicList;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

public class TopicManager extends PlayinglistManager {

    // 该 Manager 的单例模式对象
    private static volatile TopicManager instance;

    /**
     * Raised by loadMore and lowered after a failed later page; that rollback never takes it below
     * 1.
     */
    int mPageNo = 1;// 页号
    /**
     * Rewritten in place by getTopicSync through MusicHelper.getPageSize on each topic page fetch.
     */
    private int mPageSize = 50;// 默认每页最大数

    private String mTopicName;

    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        public void onGetMusicList(List<Music> musicList) {
            // A null or empty page ends the list, yet the load listener below still receives that
            // encoded null or empty list.
            if (musicList == null || musicList.isEmpty()) {
                notifyPlayListEnd();
            } else {
                // Page 1 replaces the playlist for a new topic; every later page is appended to
                // it.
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
     * Installed by loadTopic so that when a stream finishes, playback moves to the next track.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        public void onCompletion() {
            playNext();
        }
    };

    protected TopicManager(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Creates the shared instance on first use; only the first caller's context counts, and later
     * arguments are ignored.
     */
    protected static TopicManager getTopicManagerInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (TopicManager.class) {
                if (instance == null) {
                    instance = new TopicManager(context);
                }
            }
            return instance;
        }
    }

    // 播放专题
    public void playTopic(String topicName) {
        loadTopic(topicName, MusicListType.play);
    }

    // 加载专题
    public void loadTopic(String topicName) {
        loadTopic(topicName, MusicListType.load);
    }

    /**
     * The name and page 1 are set before loadData, because the request reads mTopicName and mPageNo
     * when its job is submitted, and getTopicSync reads mPageSize when the job runs.
     */
    private void loadTopic(String topicName, MusicListType musicType) {
        this.mTopicName = topicName;
        this.mPageNo = 1;
        this.mMusicType = musicType;
        setmCompletionListener(mCompletionListener);
        loadData();
        // Topic loads report ad type "5" with the topic name as the id, set after the request has
        // been submitted.
        String adListenType = "5";
        String adId = topicName;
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
        // The next request uses the incremented page, read from mPageNo when its job is
        // submitted.
        mPageNo++;
        loadData();
    }

    // 异步方式获取专题列表
    public void getTopicListAsync(final Context context, final int pageNo, final int pageSize,
            final TopicListener listener) {

        DataRequestThreadPool.submit(new Job() {

            TopicList mTopicList;

            @Override
            protected void run() {
                mTopicList = getTopicListSync(context, pageNo, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetTopicList(mTopicList);
            }

        });
    }

    /**
     * Page 0 passes this check; a negative page or a non-positive size returns error -904 without
     * a request.
     */
    public TopicList getTopicListSync(Context context, int pageNo, int pageSize) {
        TopicList topicList = new TopicList();

        if (pageNo < 0 || pageSize <= 0) {
            topicList.setErrorCode(-904);
            return topicList;
        }

        // The requested size goes through MusicHelper.getPageSize before it is sent as page_size.
        int ps = MusicHelper.getPageSize(pageSize);

        DataAcquirer<TopicList> acq = new DataAcquirer<TopicList>();

        String apiUrl = "http://openapi.baidu.com/rest/2.0/music/officialdiy/diylist?";

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(ps));

        return acq.acquire(context, apiUrl, params, topicList);
    }

    // 异步方式获取专题
    private void getTopicAsync(final String topicName, final TopicListener listener) {
        // Takes the page number at submission time, so a later loadMore does not change this job's
        // page.
        final int pageNo = mPageNo;
        DataRequestThreadPool.submit(new Job() {

            Topic mTopic;

            @Override
            protected void run() {
                mTopic = getTopicSync(mContext, topicName, pageNo);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetTopic(mTopic);
            }

        });
    }

    /**
     * The page number is a parameter. The page size comes from the instance field as it stands
     * when the pool runs this.
     */
    final Topic getTopicSync(Context context, String topicName, int pageNo) {

        Topic topic = new Topic();

        // A name that g.a flags returns an error -904 result with no request made.
        if (g.a(topicName)) {
            topic.setErrorCode(-904);
            return topic;
        }

        // Written back to the shared field, so each fetch applies getPageSize again to the
        // previous result rather than to the original 50.
        mPageSize = MusicHelper.getPageSize(mPageSize);

        DataAcquirer<Topic> acq = new DataAcquirer<Topic>();

        String apiUrl = "http://openapi.baidu.com/rest/2.0/music/officialdiy/songlist?";

        HashMap<String, String> params = new HashMap<String, String>();

        // The topic name is sent as the "code" parameter.
        params.put("code", topicName);

        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(mPageSize));

        return acq.acquire(context, apiUrl, params, topic);
    }

    protected void getMusicList(final OnGetMusicListListener listener) {

        // Uses mTopicName as it is now, so loadTopic sets the name before calling this.
        getTopicAsync(mTopicName, new TopicListener() {

            public void onGetTopicList(TopicList list) {

            }

            public void onGetTopic(Topic topic) {
                // A null result or any code other than 50000 is a failure: the page is rolled
                // back, and notifyError runs only when a result exists.
                if (topic == null || topic.getErrorCode() != 50000) {
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    if (topic != null) {
                        notifyError(topic.getErrorCode());
                    }
                } else {
                    // Items are read straight from the topic's mItems; unlike the chart path, no
                    // result object is kept afterward.
                    List<Music> list = topic.mItems;
                    if (listener != null) {
                        listener.onGetMusicList(list);
                    }
                }

            }
        });
    }

    /**
     * Callbacks for the topic fetches; getMusicList fills in only onGetTopic and leaves
     * onGetTopicList empty.
     */
    public interface TopicListener {
        /**
         * get topic list data call back
         * 
         * @param topicList
         */
        abstract void onGetTopicList(TopicList topicList);

        /**
         * get topic data call back
         * 
         * @param topic
         */
        abstract void onGetTopic(Topic topic);

    }
}
