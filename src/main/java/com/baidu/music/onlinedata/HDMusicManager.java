/*
 * Loads the high-quality song list page by page into the playing list inherited from
 * PlayinglistManager. loadHD goes back to page 1, records whether the list is for playing or
 * loading, installs a completion listener that plays the next track, and requests a page; loadMore
 * requests the following page. Each page is fetched by a Job on DataRequestThreadPool. Its reply
 * then either replaces or extends the play list, or rolls the page number back and reports the
 * error. mPageNo and mMusicList carry state between these steps.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

public class HDMusicManager extends PlayinglistManager {

    private static final long VALID_TIME = 1000 * 60 * 60;
    private static volatile HDMusicManager instance;
    /**
     * The last reply taken as successful; hasMore reads its mCount as the total number of songs
     * available.
     */
    MusicList mMusicList;
    /**
     * The 1-based page to request next: loadHD resets it, loadMore raises it, and a failed later
     * page lowers it again.
     */
    int mPageNo = 1;
    private int mPageSize = 50;

    public interface HDMusicListener {
        public void onGetHDMusic(MusicList lossLessMusics);
    }

    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        @Override
        public void onGetMusicList(List<Music> data) {
            // Page 1 replaces the play list and later pages are appended; a null or empty page
            // signals the end of the list instead. The load listener is told in every case, even
            // when data is null.
            if (null != data && !data.isEmpty()) {
                if (mPageNo == 1) {
                    setPlayList(data);
                } else {
                    addPlayList(data);
                }
                notifyLoadEnd();
            } else {
                notifyPlayListEnd();
            }
            if (mOnLoadMusicListListener != null) {
                mOnLoadMusicListListener
                .onLoadMusicList(enCodeMusicList(data));
            }

        }
    };

    private HDMusicManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Double-checked creation on the volatile instance. Only the first call's context is used;
     * later callers get the existing manager whatever context they pass.
     */
    protected static HDMusicManager getHDMusicManagerInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (HDMusicManager.class) {
                if (instance == null) {
                    instance = new HDMusicManager(context);
                }
                return instance;
            }
        }
    }

    public void playHD() {
        loadHD(MusicListType.play);
    }

    public void loadHD() {
        loadHD(MusicListType.load);
    }

    /**
     * @param type
     *            载入类型
     */
    private void loadHD(MusicListType type) {
        mPageNo = 1;
        mMusicType = type;
        // Installed on every load, so finishing a track plays the next one.
        setmCompletionListener(mCompletionListener);
        loadData();

    }

    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    @Override
    public void loadMore() {
        mPageNo++;
        loadData();
    }

    @Override
    protected boolean hasMore() {
        // True while the server's total exceeds what is held. For example, mCount 120 with 100
        // songs loaded gives true; 120 of 120, or no successful page yet, gives false.
        return null != mMusicList && null != getCurrentList()
                && mMusicList.mCount > getCurrentList().size();
    }

    private void getMusicList(final OnGetMusicListListener listener) {

        getHDMusicListAsync(mPageNo, mPageSize, new HDMusicListener() {

            @Override
            public void onGetHDMusic(MusicList lossLessMusics) {
                // Only error code 50000 takes the success path and stores the reply. Any other
                // reply undoes loadMore's increment, so the same page is asked for next time, and
                // a non-null reply has its code passed to notifyError. A null reply is dropped
                // without notice.
                if (null != lossLessMusics && lossLessMusics.getErrorCode() == 50000) {
                    List<Music> list = lossLessMusics.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(list);
                    }
                    mMusicList = lossLessMusics;
                } else {
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    if (lossLessMusics != null) {
                        notifyError(lossLessMusics.getErrorCode());
                    }
                }

            }
        });
    }

    final MusicList getHDMusicListSync() {

        MusicList musicList = new MusicList();

        return (new DataAcquirer<MusicList>()).acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/hot/highsonglist?", null, musicList, VALID_TIME);
    }

    final MusicList getHDMusicListSync(int pageNo, int pageSize) {

        MusicList musicList = new MusicList();
        // A non-positive page number or size returns -904 with no request; otherwise ver=2 is sent
        // with the paging values.
        if (pageNo <= 0 || pageSize <= 0) {
            musicList.setErrorCode(-904);
            return musicList;
        }
        HashMap<String, String> otherParam = new HashMap<String, String>();
        otherParam.put("page_no", String.valueOf(pageNo));
        otherParam.put("page_size", String.valueOf(pageSize));
        otherParam.put("ver", "2");

        return (new DataAcquirer<MusicList>()).acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/hot/highsonglist?", otherParam, musicList,
                VALID_TIME);
    }

    private void getHDMusicListAsync(final int pageNo, final int pageSize,
            final HDMusicListener listener) {

        DataRequestThreadPool.submit(new Job() {
            // This field shadows the manager's mMusicList; the outer field is set only in
            // getMusicList's callback.
            MusicList mMusicList;

            @Override
            final protected void run() {
                mMusicList = getHDMusicListSync(pageNo, pageSize);
            }

            @Override
            final protected void onPostRun() {
                if (listener != null) {
                    listener.onGetHDMusic(mMusicList);
                }
            }
        });
    }

    private void getHDMusicListAsync(final HDMusicListener listener) {

        DataRequestThreadPool.submit(new Job() {
            MusicList mMusicList;

            @Override
            final protected void run() {
                mMusicList = getHDMusicListSync();
            }

            @Override
            final protected void onPostRun() {
                if (listener != null) {
                    listener.onGetHDMusic(mMusicList);
                }
            }
        });
    }

    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            playNext();

        }
    };

}
