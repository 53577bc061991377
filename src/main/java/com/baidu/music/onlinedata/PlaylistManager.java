/*
 * Fetches playlist data from an online music service and drives paged loading and playback of one
 * playlist on top of the PlayinglistManager queue. Each fetch has a blocking form that builds
 * request parameters and calls DataAcquirer, and an async form that wraps it in a Job on
 * DataRequestThreadPool and hands the result to a listener. loadPlaylist and playPlaylist store
 * the list id, reset the page to 1 and start a fetch. Results flow through mGetMusicListListener
 * into the queue, loadMore asks for the next page, and finished tracks advance playback.
 * collectPlayList chains a playlist read with two cloud-manager calls to copy the list into a new
 * cloud song list.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.Playlist;
import com.baidu.music.model.PlaylistMusicList;
import com.baidu.music.model.PlaylistTag;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 歌单列表 1、获取歌单列表
 * 
 * 2、歌单明细 3、获取歌单的分类列表
 */
public class PlaylistManager extends PlayinglistManager {
    private static final String TAG = PlaylistManager.class.getSimpleName();

    /**
     * Lazy singleton with double-checked locking: the unsynchronized check returns an existing
     * instance cheaply, and the second check inside the lock stops two threads from both
     * constructing one; instance is volatile so the published object is seen fully built.
     */
    protected static PlaylistManager getPlaylistInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (PlaylistManager.class) {
            if (instance == null)
                instance = new PlaylistManager(context);
        }
        return instance;
    }

    @Override
    public void setAdListenTypeAndId(String type, String id) {
        super.setAdListenTypeAndId(type, id);
    }

    private PlaylistManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Passed as the cache-time argument to every DataAcquirer.acquire call in this class.
     */
    private static final long CACHE_TIME_ONE_SECOND = 1000L;

    // ////////////////////////////////////////////////////////////////////////
    // Get Playlist data
    // /////////////////////////////////////////////////////////////////////////

    private static volatile PlaylistManager instance;

    /**
     * Set by loadPlaylist and read by the background job only when it runs, not when it is
     * submitted.
     */
    String mListId;
    Context mContext;

    /**
     * 1-based page of the current playlist; 1 means the queue is replaced, higher pages are
     * appended.
     */
    int mPageNo = 1;

    public void playPlaylist(String id) {
        loadPlaylist(id, MusicListType.play);
    }

    public void loadPlaylist(String id) {
        loadPlaylist(id, MusicListType.load);
    }

    /**
     * The id, page and list type are stored before loadData so the submitted job and the result
     * handler see the new playlist; page 1 makes the first result replace the queue instead of
     * extending it.
     */
    private void loadPlaylist(String id, MusicListType musicListType) {
        mListId = id;
        mPageNo = 1;
        mMusicType = musicListType;
        setmCompletionListener(mCompletionListener);
        loadData();
        setAdListenTypeAndId("3", id);
    }

    private void loadData() {
        LogUtil.i(TAG, "PageNum = " + mPageNo + "...");
        getPlayListInfo(mPageNo, mPageSize, new PlayListInterface.onGetPlayListInfoListener() {

            @Override
            public void onGetPlayListInfo(PlaylistMusicList playlist) {
                // Only error code 50000 takes the success path; a null result or any other code
                // counts as a failure.
                if (playlist != null && playlist.getErrorCode() == 50000) {
                    // Get online music list
                    mGetMusicListListener.onGetMusicList(playlist.getItems());
                } else {
                    // Undoes the increment from loadMore so a retry asks for the same page again,
                    // e.g. page 3 fails and mPageNo goes back to 2; page 1 is never lowered below
                    // 1.
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    // A null result has no code of its own, so ERROR_HTTP_DATA_ERROR is reported
                    // instead.
                    notifyError(playlist != null ? playlist.getErrorCode() : ERROR_HTTP_DATA_ERROR);
                }
            }
        });
    }

    /**
     * Receives the items of each fetched page and routes them by page number into the playing
     * list.
     */
    OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        @Override
        public void onGetMusicList(List<Music> songList) {
            // OnGetMusicList
            if (null != songList && !songList.isEmpty()) {
                // The first page replaces the whole queue through setPlayList; later pages are
                // appended through addPlayList.
                if (mPageNo == 1) {
                    setPlayList(songList);
                } else {
                    addPlayList(songList);
                }

                notifyLoadEnd();
            } else {
                // Didn't get any data
                notifyPlayListEnd();
            }

            // This listener is called on every result, including null or empty lists, after the
            // queue has been updated and the end or load notification sent.
            if (mOnLoadMusicListListener != null) {
                mOnLoadMusicListListener.onLoadMusicList(enCodeMusicList(songList));
            }
        }
    };

    /**
     * Registered by loadPlaylist so that each finished track moves on to the next one.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion() {
            playNext();
        }
    };

    private static final long CACHE_VAILD_TIME = 1000L * 60 * 30;

    /**
     * Moves to the next page and fetches it; if that fetch fails, loadData's error branch steps
     * mPageNo back.
     */
    @Override
    public void loadMore() {
        mPageNo++;
        loadData();

    }

    /**
     * Page size used by loadData and collectPlayList; it is passed through MusicHelper.getPageSize
     * before being sent.
     */
    private int mPageSize = 50;

    /**
     * Callback types through which the async methods deliver their results.
     */
    public interface PlayListInterface {

        public interface onGetPlayListListener {
            public void onGetPlayList(Playlist result);
        }

        public interface onGetPlayListInfoListener {
            public void onGetPlayListInfo(PlaylistMusicList result);
        }

        public interface onGetPlayListCatagoryListener {
            public void onGetPlayListCatagory(PlaylistTag result);
        }

        public interface onCollectPlayLisListenert {
            public void onCollectPlayList(int result);
        }
    }

    /**
     * 获取歌单列表
     * 
     * @param pageNum 请求第几页
     * @param pageSize 每页获取数量
     * @param category 歌单分类
     */
    public Playlist getPlayList(Context context, int pageNum, int pageSize, String category) {
        Playlist playlist = new Playlist();
        // Bad paging input returns error -904 with no request; page 0 is still accepted because
        // only negative pages are rejected.
        if ((pageNum < 0) || (pageSize <= 0)) {
            playlist.setErrorCode(-904);
            return playlist;
        }
        int newPageSize = MusicHelper.getPageSize(pageSize);

        String url = "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanList?";
        HashMap<String, String> params = new HashMap<String, String>();
        // The tag parameter is omitted when category equals this fixed literal, so the request is
        // not filtered by tag.
        if (!category.equals("\u5168\u90e8")) {
            params.put("tag", category);
        }
        params.put("page_no", String.valueOf(pageNum));
        params.put("page_size", String.valueOf(newPageSize));

        // The tag is set on the object passed to acquire, which replaces playlist with what it
        // returns.
        playlist.setTag(category);

        DataAcquirer<Playlist> acquirer = new DataAcquirer<Playlist>();
        playlist = acquirer.acquire(context, url, params, playlist, CACHE_TIME_ONE_SECOND);

        return playlist;
    }

    /**
     * 获取歌单列表接口
     * 
     * @param pageNum 请求第几页
     * @param pageSize 每页获取数量
     * @param category 歌单分类
     */
    public void getPlayList(final Context context, final int pageNum, final int pageSize,
            final String category, final PlayListInterface.onGetPlayListListener listener) {

        // run does the blocking fetch inside the pool; onPostRun then hands the stored result to
        // the listener, which may be null.
        Job job = new Job() {
            Playlist mPlaylist;

            @Override
            protected void run() {
                mPlaylist = getPlayList(context, pageNum, pageSize, category);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayList(mPlaylist);
                }
            }
        };

        DataRequestThreadPool.submit(job);
    }

    /**
     * 获取歌单内容
     * 
     * @param listId 歌单ID
     * @param pageNum 请求第几页
     * @param pageSize 每页获取数量
     */
    final PlaylistMusicList getPlayListInfo(Context context, String listId, int pageNum,
            int pageSize) {
        PlaylistMusicList playlist = new PlaylistMusicList();
        // When g.a(listId) is true, error -904 is returned at once and no request is made.
        if (g.a(listId)) {
            playlist.setErrorCode(-904);
            return playlist;
        }
        int newPageSize = MusicHelper.getPageSize(pageSize);

        String url = "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanInfo?";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_no", String.valueOf(pageNum));
        params.put("page_size", String.valueOf(newPageSize));
        // The list id is sent with the paging values, so each call returns one page of one
        // playlist.
        params.put("listid", listId);

        DataAcquirer<PlaylistMusicList> acquirer = new DataAcquirer<PlaylistMusicList>();
        playlist = acquirer.acquire(context, url, params, playlist, CACHE_TIME_ONE_SECOND);
        return playlist;
    }

    /**
     * 获取当前歌单内容接口
     * 
     * @param pageNum 请求第几页
     * @param pageSize 每页获取数量
     */
    private void getPlayListInfo(final int pageNum, final int pageSize,
            final PlayListInterface.onGetPlayListInfoListener listener) {

        // Reads mContext and mListId from the manager when run executes, so it always fetches the
        // playlist most recently set by loadPlaylist.
        Job job = new Job() {
            PlaylistMusicList mPlaylist;

            @Override
            protected void run() {
                mPlaylist = getPlayListInfo(mContext, mListId, pageNum, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayListInfo(mPlaylist);
                }
            }
        };

        DataRequestThreadPool.submit(job);
    }

    /**
     * Same as the form above, but the context and list id are captured from the arguments, so it
     * works for any list without touching the current playlist state.
     */
    private void getPlayListInfo(final Context context, final String listId, final int pageNum,
            final int pageSize, final PlayListInterface.onGetPlayListInfoListener listener) {
        Job job = new Job() {
            PlaylistMusicList mPlaylist;

            @Override
            protected void run() {
                mPlaylist = getPlayListInfo(context, listId, pageNum, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayListInfo(mPlaylist);
                }
            }
        };

        DataRequestThreadPool.submit(job);
    }

    /**
     * 获取歌单的分类列表
     * 
     * @param num 获取标签个数
     */
    public PlaylistTag getPlayListTag(Context context, String num) {
        PlaylistTag playlist = new PlaylistTag();
        HashMap<String, String> params = new HashMap<String, String>();
        // The num parameter is sent only when g.a(num) is false; otherwise the request carries no
        // parameters.
        if (!g.a(num)) {
            params.put("num", num);
        }

        DataAcquirer<PlaylistTag> acquirer = new DataAcquirer<PlaylistTag>();
        playlist = acquirer.acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanCategory?", params, playlist,
                CACHE_TIME_ONE_SECOND);
        return playlist;
    }

    /**
     * 获取歌单的分类列表接口
     * 
     * @param num 获取标签个数
     */
    public void getPlayListTag(final Context context, final String num,
            final PlayListInterface.onGetPlayListCatagoryListener listener) {

        Job job = new Job() {
            PlaylistTag mPlaylistTag;

            @Override
            protected void run() {
                mPlaylistTag = getPlayListTag(context, num);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayListCatagory(mPlaylistTag);
                }
            }
        };

        DataRequestThreadPool.submit(job);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Add Playlist to cloud
    // /////////////////////////////////////////////////////////////////////////
    /**
     * 收藏歌单
     * 
     * @param listId 歌单ID
     */
    public void collectPlayList(final Context context, String listId,
            final PlayListInterface.onCollectPlayLisListenert listener) {

        // This fetches the first page of the list given by listId. The
        // steps are chained: read the list, create a cloud song list with its title, then add its
        // songs. Each failing step reports its own code and stops the chain.
        getPlayListInfo(context, listId, 1, mPageSize, new PlayListInterface.onGetPlayListInfoListener() {

            @Override
            public void onGetPlayListInfo(final PlaylistMusicList playlistInfo) {
                if (playlistInfo != null && playlistInfo.getErrorCode() == 50000) {
                    // The fetched playlist's title becomes the name of the new cloud song list,
                    // and the id from the callback is where the songs are added.
                    OnlineManagerEngine.getInstance(context).getCloundManager(context)
                            .addSonglist(context, playlistInfo.getTitle(),
                                    new CloundManager.CloundInterface.onAddSonglistListener() {
                                        @Override
                                        public void onAddSonglist(String id, int error) {
                                            // Song ids are joined with commas and the last comma
                                            // is cut off, e.g. ids 7, 8, 9 give "7,8,9,", sent as
                                            // "7,8,9".
                                            if (error == 50000) {
                                                StringBuffer mStringBuffer = new StringBuffer();
                                                for (Music music : playlistInfo.getItems()) {
                                                    mStringBuffer.append(music.mId).append(",");
                                                }
                                                // Drop the trailing separator
                                                if (mStringBuffer.length() > 0) {
                                                    mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
                                                }

                                                OnlineManagerEngine
                                                        .getInstance(context)
                                                        .getCloundManager(context)
                                                        .addSongToSonglist(
                                                                context,
                                                                id,
                                                                mStringBuffer
                                                                        .toString(),
                                                                new CloundManager.CloundInterface.onAddSongToSonglistListener() {

                                                                    @Override
                                                                    public void onAddSongToSonglist(
                                                                            String songlistId,
                                                                            String songIds, int result) {
                                                                        // The result code of adding the songs is passed on
                                                                        // unchanged as the outcome of the whole collect
                                                                        // operation.
                                                                        listener.onCollectPlayList(result);
                                                                    }

                                                                });
                                            } else {
                                                // A failure to create the cloud song list ends the
                                                // chain with that error code, and no songs are
                                                // added.
                                                listener.onCollectPlayList(error);
                                            }
                                        }
                                    });
                } else {
                    // When the playlist read fails, its own error code is reported, or
                    // ERROR_HTTP_DATA_ERROR when no result came back at all.
                    listener.onCollectPlayList(playlistInfo != null ? playlistInfo.getErrorCode()
                            : ERROR_HTTP_DATA_ERROR);
                }
            }
        });

    }
}
