/*
 * Loads an album's tracks page by page into the inherited playlist and plays the next track when
 * one completes. It also offers album-list, new-album and lossless-album queries. loadAlbum resets
 * the page to 1 and calls loadData, which fetches the album through getAlbumAsync on
 * DataRequestThreadPool. The result flows through mGetMusicListListener, which replaces the
 * playlist for page 1 and appends later pages. mAlbumId, mPageNo and mAlbum are state shared
 * across these steps, so loadMore needs an earlier loadAlbum. The sync query methods set error
 * code -904 on bad arguments and otherwise call DataAcquirer.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Album;
import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Music;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use for playing and loading musics in an album.
 */
public class AlbumManager extends PlayinglistManager {

    private static volatile AlbumManager instance = null;

    /**
     * Set by loadAlbum and read when the background job builds the request, so it must be set
     * before loadData runs.
     */
    private long mAlbumId;

    /**
     * Sent as page_no. loadAlbum resets it to 1 and loadMore increments it; page 1 is what decides
     * between replacing and appending.
     */
    int mPageNo = 1;

    /**
     * getAlbumImp passes it through MusicHelper.getPageSize and writes the normalized value back
     * before each fetch.
     */
    private int mPageSize = 50;

    /**
     * The last album whose response had error code 50000; hasMore compares its total count against
     * the loaded list.
     */
    Album mAlbum;

    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        @Override
        public void onGetMusicList(List<Music> musicList) {
            // A null or empty page signals the end of the playlist instead of a finished load. The
            // load listener is still called with that list.
            if (musicList == null || musicList.isEmpty()) {
                notifyPlayListEnd();
            } else {
                // Example: loadAlbum fetches page 1 and setPlayList replaces the list; loadMore
                // fetches page 2 and addPlayList appends to it.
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

    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion() {
            playNext();
        }
    };

    /**
     * create the single instance. Use synchronized for thread safe
     * 
     * @return AlbumManager
     */
    protected static AlbumManager getAlbumManagerInstance(Context context) {
        // Double-checked locking on the volatile field creates at most one instance. Later calls
        // ignore their context.
        if (instance == null) {
            synchronized (AlbumManager.class) {
                if (instance == null) {
                    instance = new AlbumManager(context);
                }
            }
        }
        return instance;
    }

    private AlbumManager(Context context) {
        super(context);
        mContext = context;
    }

    public void playAlbum(long albumId) {
        loadAlbum(albumId, MusicListType.play);
    }

    public void loadAlbum(long albumId) {
        loadAlbum(albumId, MusicListType.load);
    }

    private void loadAlbum(long albumId, MusicListType musicType) {
        // The fields are set before loadData because the queued job reads mAlbumId and mPageNo.
        // The listen type "2" is then reported with the album id.
        mAlbumId = albumId;
        mPageNo = 1;
        mMusicType = musicType;
        setmCompletionListener(mCompletionListener);
        loadData();
        setAdListenTypeAndId("2", mAlbumId + "");
    }

    @Override
    public void setAdListenTypeAndId(String type, String id) {
        super.setAdListenTypeAndId(type, id);

    }

    private void loadData() {
        LogUtil.i("AlbumManager", "PageNum = " + mPageNo + "...");
        getMusicList(mGetMusicListListener);
    }

    @Override
    public void loadMore() {
        // Incremented before loadData so that the request asks for the next page. This method does
        // not check hasMore itself.
        mPageNo++;
        loadData();
    }

    @Override
    protected boolean hasMore() {
        // Example: a total count of 120 with 100 tracks loaded gives true, and 120 loaded gives
        // false. It also returns false before any album has loaded.
        if (mAlbum != null && getCurrentList() != null) {
            return mAlbum.getTotalCount() > getCurrentList().size();
        }
        return false;
    }

    /**
     * Before use this method, must call method
     * {@link AlbumManager#loadAlbum(long)} first
     */
    private void getMusicList(final OnGetMusicListListener listener) {
        getAlbumAsync(mAlbumId, new AlbumListener() {

            @Override
            public void onGetAlbum(Album album) {
                // Only error code 50000 delivers tracks. Any other code on a non-null album goes
                // to notifyError, and a null album is reported nowhere.
                if (album != null && album.getErrorCode() == 50000) {
                    List<Music> listData = album.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(listData);
                    }
                    // mAlbum is updated after the listener runs, so a hasMore call made inside
                    // that callback still sees the previous album.
                    mAlbum = album;
                } else if (album != null) {
                    AlbumManager.this.notifyError(album.getErrorCode());
                }
            }

            @Override
            public void onGetAlbumList(AlbumList list) {

            }

            @Override
            public void onGetNewAlbumList(AlbumList list) {
            }

        });
    }

    /**
     * Get albumlist with pageNumber and pageSize by async mode, pageNumber >= 0
     * and pageSize > 0 Otherwise the result carries error code -904
     * 
     * @param pageNumber
     * @param pageSize
     * @param listener
     */
    public void getAlbumListAsync(final Context ctx, final int pageNumber,
            final int pageSize, final AlbumListener listener) {

        // Each job keeps its own result field so that run and onPostRun share it; the listener
        // receives whatever getAlbumList returned.
        DataRequestThreadPool.submit(new Job() {
            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getAlbumList(ctx, pageNumber, pageSize);

            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetAlbumList(mAlbumList);
                }
            }

        });

    }

    /**
     * Get albumlist with pageNumber and pageSize by sync mode, pageNumber >= 0
     * and pageSize > 0 Otherwise the result carries error code -904
     * 
     * @param pageNumber
     * @param pageSize
     * @return AlbumList
     */
    public AlbumList getAlbumList(Context ctx, int pageNumber, int pageSize) {
        return getAlbumListImp(ctx, pageNumber, pageSize, false);
    }

    public void getLosslessAlbumListAsync(final Context ctx,
            final int pageNumber, final int pageSize,
            final AlbumListener listener) {

        DataRequestThreadPool.submit(new Job() {
            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getLosslessAlbumList(ctx, pageNumber, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetAlbumList(mAlbumList);
            }

        });

    }
    
    public AlbumList getLosslessAlbumList(Context ctx, int pageNumber,
            int pageSize) {
        return getAlbumListImp(ctx, pageNumber, pageSize, true);
    }

    /**
     * Get new albumlist with pageSise by async mode, pageSize > 0 Otherwise
     * the result carries error code -904
     * 
     * @param pageSize
     */
    public void getNewAlbumListAsync(final Context ctx, final int pageSize,
            final AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {
            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getNewAlbumListSync(ctx, pageSize);

            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetNewAlbumList(mAlbumList);
                }
            }

        });

    }

    /**
     * Get new albumlist with pageSise by sync mode, pageSize > 0 Otherwise the
     * result carries error code -904
     * 
     * @param pageSize
     * @return AlbumList
     */
    public AlbumList getNewAlbumListSync(Context ctx, int pageSize) {
        AlbumList list = new AlbumList();
        // pageSize is checked before it is normalized. For example, a pageSize of 0 gives error
        // code -904 and sends no request.
        if (pageSize <= 0) {
            list.setErrorCode(-904);

        } else {
            int size = MusicHelper.getPageSize(pageSize);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("page_size", String.valueOf(size));

            DataAcquirer<AlbumList> acquirer = new DataAcquirer<AlbumList>();
            list = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/plaza/recommendalbum?",
                    parameter, list);

        }
        return list;
    }

    /**
     * Get albumlist with pageNumber and pageSize by sync mode, pageNumber >= 0
     * and pageSize > 0 Otherwise the result carries error code -904
     * 
     * @param pageNumber
     * @param pageSize
     * @return AlbumList
     */
    private AlbumList getAlbumListImp(Context ctx, int pageNumber, int pageSize,
            boolean isLossless) {
        AlbumList list = new AlbumList();
        // Page 0 is accepted. A negative page or a size of 0 or less gives -904. The order and
        // is_recommend values are fixed, and lossless only adds a flag.
        if (pageNumber < 0) {
            list.setErrorCode(-904);

        } else if (pageSize <= 0) {
            list.setErrorCode(-904);

        } else {
            int size = MusicHelper.getPageSize(pageSize);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("order", "0");
            parameter.put("is_recommend", "1");
            if (isLossless) {
                parameter.put("lossless", "1");
            }

            parameter.put("page_no", String.valueOf(pageNumber));
            parameter.put("page_size", String.valueOf(size));

            DataAcquirer<AlbumList> acquirer = new DataAcquirer<AlbumList>();
            list = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/album/albumlist?", parameter,
                    list);

        }
        return list;
    }

    /**
     * Get album with albumId by sync mode.
     * @param albumId
     * @return Album
     */
    final Album getAlbum(long albumId) {
        return getAlbumImp(albumId, false);
    }
 
    /**
     * Get album with albumId by async mode.
     * 
     * @param albumId
     * @param albumListener
     */
    private void getAlbumAsync(final long albumId,
            final AlbumListener albumListener) {
        // This job's mAlbum shadows the manager's field; only getMusicList's callback updates the
        // outer mAlbum.
        DataRequestThreadPool.submit(new Job() {
            Album mAlbum;

            @Override
            protected void run() {
                mAlbum = getAlbum(albumId);
            }

            @Override
            protected void onPostRun() {
                if (albumListener != null) {
                    albumListener.onGetAlbum(mAlbum);
                }
            }

        });
    }
    
    private Album getAlbumImp(long albumId, boolean isLossless) {
        Album album = new Album();
        // A negative id gives -904. The request uses the shared mPageNo, so lossless fetches also
        // follow the current album paging.
        if (albumId < 0) {
            album.setErrorCode(-904);

        } else {
            mPageSize = MusicHelper.getPageSize(mPageSize);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("albumid", String.valueOf(albumId));
            parameter.put("page_no", String.valueOf(mPageNo));
            parameter.put("page_size", String.valueOf(mPageSize));
            if (isLossless) {
                parameter.put("lossless", "1");
            }
            album = new DataAcquirer<Album>().acquire(mContext,
                    "http://openapi.baidu.com/rest/2.0/music/album/info?", parameter, album);

        }

        return album;
    }
    
    /**
     * Get lossless album with albumId by async mode.
     * 
     * @param albumId
     * @param albumListener
     */
    public void getLosslessAlbumAsync(Context ctx, final long albumId,
            final AlbumListener albumListener) {
        DataRequestThreadPool.submit(new Job() {
            Album mAlbum;

            @Override
            protected void run() {
                mAlbum = getLosslessAlbum(albumId);

            }

            @Override
            protected void onPostRun() {
                if (albumListener != null) {
                    albumListener.onGetAlbum(mAlbum);
                }
            }

        });

    }
    
    public Album getLosslessAlbum(long albumId) {
        return getAlbumImp(albumId, true);
    }

    /**
     * getMusicList implements only onGetAlbum and leaves the two list callbacks empty.
     */
    public interface AlbumListener {

        public void onGetAlbumList(AlbumList albumList);

        public void onGetAlbum(Album album);

        void onGetNewAlbumList(AlbumList list);
    }

}
