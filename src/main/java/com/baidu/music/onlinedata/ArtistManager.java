/*
 * Fetches artist data from a remote music API and keeps a paged playlist of one artist's songs.
 * Lookups come in pairs. A synchronous method checks its arguments inside a do/while(false) block,
 * builds request parameters and hands them to DataAcquirer. An async wrapper submits a Job to
 * DataRequestThreadPool, and its onPostRun passes the result to an ArtistListener callback. The
 * playlist path runs loadSingerSongs or loadMore, then loadData, getMusicList and
 * getArtistMusicListAsync, ending in mGetMusicListListener, which fills the inherited play list.
 * mArtistId, mPageNo and mMusicList are shared by that path, so loadSingerSongs must run before
 * loadMore.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Artist;
import com.baidu.music.model.ArtistList;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistManager extends PlayinglistManager {
    /**
     * Area codes for the area argument of getArtistListSync, which sends it unchanged as the area
     * request parameter.
     */
    public static final String AREA_TYPE_CHINA = "1";
    public static final String AREA_TYPE_HONGKONGANDTAIWAN = "2";
    public static final String AREA_TYPE_EUROPE = "3";
    public static final String AREA_TYPE_JAPANANDKOREA = "4";
    public static final String AREA_TYPE_OTHER = "5";
    /**
     * Codes for the type argument of getArtistListSync, which sends it as the sex request
     * parameter.
     */
    public static final String SEX_TYPE_MAN = "1";
    public static final String SEX_TYPE_WOMAN = "2";
    public static final String SEX_TYPE_COMBINATION = "3";
    public static final String SEX_TYPE_OTHER = "4";

    /**
     * Single shared instance, volatile so that the unlocked read in getArtistManagerInstance sees
     * a fully built object.
     */
    private static volatile ArtistManager instance = null;
    private int mArtistId;
    /**
     * Fixed page size for the artist-song playlist, so each loadMore asks for the next 50 songs.
     */
    private int mPageSize = 50;
    /**
     * Page requested by the playlist path, starting at 1; loadMore raises it before the request,
     * and an error response lowers it again but never below 1.
     */
    int mPageNo = 1;
    /**
     * Last successful playlist response; hasMore compares its mCount, the server's total, against
     * the songs already held.
     */
    MusicList mMusicList;

    private ArtistManager(Context c) {
        super(c);
        mContext = c;
    }

    /**
     * Double-checked locking: once the instance exists the fast path skips the lock, and the
     * second null check inside the lock stops two threads from both constructing one. Only the
     * first caller's context is kept, and later context arguments are ignored.
     */
    protected static ArtistManager getArtistManagerInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (ArtistManager.class) {
            if (instance == null)
                instance = new ArtistManager(context);
        }
        return instance;
    }

    public void playSingerSongs(int artid) {
        loadSingerSongs(artid, MusicListType.play);
    }

    public void loadSingerSongs(int artid) {
        loadSingerSongs(artid, MusicListType.load);
    }

    /**
     * Paging resets to page 1 before loading, so the response replaces the play list instead of
     * appending to it. The completion listener is installed before loadData, so tracks that finish
     * later advance through playNext.
     */
    private void loadSingerSongs(int artid, MusicListType type) {
        mArtistId = artid;
        mPageNo = 1;
        mMusicType = type;
        setmCompletionListener(mCompletionListener);
        loadData();
        // The artist id is passed as its decimal string.
        setAdListenTypeAndId("1", artid + "");
    }
    @Override
    public void setAdListenTypeAndId(String adlistentype,String id ){
        super.setAdListenTypeAndId(adlistentype, id);
    }
    /**
     * Handles each page of songs: page 1 replaces the play list and later pages append to it. A
     * null or empty page signals the end of the list instead of a load end. The outer load
     * listener is called in every case, including with a null list.
     */
    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
        @Override
        public void onGetMusicList(List<Music> resultList) {
            if (resultList != null && !resultList.isEmpty()) {
                if (mPageNo == 1)
                    setPlayList(resultList);
                else
                    addPlayList(resultList);
                notifyLoadEnd();
            } else {
                notifyPlayListEnd();
            }
            if (mOnLoadMusicListListener != null) {
                mOnLoadMusicListListener.onLoadMusicList(enCodeMusicList(resultList));
            }
        }
    };

    /**
     * Installed by loadSingerSongs so that each completed track calls playNext.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            playNext();
        }
    };

    /** 从服务器端获取数据 */
    private void loadData() {
        // Always requests the current mArtistId and mPageNo, so callers must set those first.
        getMusicList(mGetMusicListListener);
    }

    @Override
    public void loadMore() {
        // The page number rises before the request; if the server answers with an error,
        // getMusicList rolls it back so that a retry asks for the same page.
        mPageNo++;
        loadData();
    }

    @Override
    protected boolean hasMore() {
        // Compares the server total with the songs already held. For example, mCount 120 with 100
        // songs loaded gives true, and with 120 loaded gives false. Before any successful response
        // it is false.
        return mMusicList != null && getCurrentList() != null && mMusicList.mCount > getCurrentList().size();
    }

    private void getMusicList(final OnGetMusicListListener listener) {
        getArtistMusicListAsync(mArtistId, mPageNo, mPageSize, new ArtistListener() {

            @Override
            public void onGetHotArtistList(ArtistList artList) {
            }

            @Override
            public void onGetArtistMusicList(MusicList musicList) {

                // Only error code 50000 counts as success. mMusicList is set after the listener
                // runs, so code reached from that listener still sees the previous count. A null
                // response does nothing, leaving the page number and all listeners untouched.
                if (musicList != null && (musicList.getErrorCode() == 50000)) {
                    List<Music> music = musicList.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(music);
                    }
                    mMusicList = musicList;
                } else if (musicList != null) {
                    // Undoes the increment made by loadMore; page 1 is never lowered.
                    if (mPageNo > 1)
                        mPageNo--;
                    notifyError(musicList.getErrorCode());
                }
            }

            @Override
            public void onGetArtistAlbumList(AlbumList albumList) {
            }

            @Override
            public void onGetArtist(Artist artist) {
            }
        });

    }

    /**
     * pageNo becomes the offset argument of getHotArtistList, which sends it as page_no.
     */
    public void getHotArtistListAsync(final Context context, final int pageNo, final int pageSize, final ArtistListener listener) {
        DataRequestThreadPool.submit(new Job() {
            ArtistList mArtistList;

            @Override
            protected void run() {
                mArtistList = getHotArtistList(context, pageNo, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetHotArtistList(mArtistList);
            }
        });
    }

    /**
     * 获取热点歌手
     *
     * @param context
     * @param offset
     * @param size
     * @return
     */
    public ArtistList getHotArtistList(Context context, int offset, int size) {
        return getHotArtistListImp(context, offset, size, false);
    }

    /**
     * 获取无损音乐歌手列表
     *
     * @param c
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public void getLosslessArtistListAsync(final Context c, final int pageNo, final int pageSize, final ArtistListener listener) {

        DataRequestThreadPool.submit(new Job() {
            ArtistList mArtistList;

            @Override
            protected void run() {
                mArtistList = getLosslessArtistList(c, pageNo, pageSize);
            }

            @Override
            protected void onPostRun() {
                // Lossless results come through onGetHotArtistList, the same callback as the hot
                // list.
                if (listener != null)
                    listener.onGetHotArtistList(mArtistList);
            }
        });
    }

    /**
     * 同步获取无损音乐歌手列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @return
     */
    public ArtistList getLosslessArtistList(Context context, int pageNo, int pageSize) {
        return getHotArtistListImp(context, pageNo, pageSize, true);
    }

    /**
     * @param context
     * @param offset
     * @param size
     * @param bLossless 是否获取无损歌手列表，默认获取的是所有歌手列表
     * @return
     */
    private ArtistList getHotArtistListImp(Context context, int offset, int size, boolean bLossless) {
        // The do/while(false) block acts as a breakable section. Invalid arguments break out with
        // -904 and no network call, while valid ones return DataAcquirer's result filled into
        // artistList. An offset of 0 passes, but a negative offset or a size of 0 or less fails.
        final ArtistList artistList = new ArtistList();
        do {
            if (offset < 0 || size <= 0) {
                artistList.setErrorCode(-904);
                break;
            }

            // Order is always 1. For example, offset 2 and size 20 send page_no 2, page_size from
            // MusicHelper.getPageSize(20) and order 1.
            final int type = 1;
            final int pageSize = MusicHelper.getPageSize(size);
            String url = "http://openapi.baidu.com/rest/2.0/music/artist/artistlist?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("order", type + "");
            params.put("page_no", offset + "");
            params.put("page_size", pageSize + "");
            // lossless=1 is added only for the lossless variant; otherwise the key is absent.
            if (bLossless) {
                params.put("lossless", "1");
            }

            DataAcquirer<ArtistList> dataAcquirer = new DataAcquirer<ArtistList>();
            return dataAcquirer.acquire(context, url, params, artistList);

        } while (false);

        return artistList;
    }


    /** 音乐首页分区分类下面的歌手列表 */
    private void getArtistListInArea(Context context, int pageNo, int pageSize, String type, String area, String abc, final ArtistListener.AreaArtistListener listener) {
        // The job captures these arguments, so they must stay effectively final.
        DataRequestThreadPool.submit(new Job() {
            ArtistList artArea;

            @Override
            protected void run() {
                artArea = getArtistListSync(context, pageNo, pageSize, type, area, abc);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetArtistInArea(artArea);
                }
            }

        });
    }

    /** 网络操作， 按性别、地区获取歌手列表 */
    final ArtistList getArtistListSync(Context context, int pageNo, int pageSize, String type, String area, String abc){
        final ArtistList artistList = new ArtistList();
        do {
            // The request is rejected with -904 only when g.a holds for both type and area; if
            // only one holds, both values are still sent.
            if (g.a(type) && g.a(area)) {
                artistList.setErrorCode(-904);
                break;
            }
            final int orderType = 1;
            final int realPageSize = MusicHelper.getPageSize(pageSize);
            String url = "http://openapi.baidu.com/rest/2.0/music/artist/artistlist?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("page_no", String.valueOf(pageNo));
            params.put("page_size", String.valueOf(realPageSize));
            params.put("area", area);
            params.put("sex", type);
            params.put("order", orderType + "");
            // abc is sent only when g.a(abc) is false.
            if (!g.a(abc)) {
                params.put("abc", abc);
            }
            DataAcquirer<ArtistList> dataAcquirer = new DataAcquirer<ArtistList>();
            return dataAcquirer.acquire(context, url, params, artistList);

        } while (false);
        return artistList;
    }


    public void getArtistAlbumListAsync(final Context c, final int artistId, final int offset, final int pageSize, final ArtistListener listener) {

        DataRequestThreadPool.submit(new Job() {
            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getArtistAlbumListSync(c, artistId, offset, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetArtistAlbumList(mAlbumList);
            }
        });
    }

    /**
     * Same validation and shape as the artist list: offset becomes page_no, and size goes through
     * MusicHelper.getPageSize before it is sent.
     */
    public AlbumList getArtistAlbumListSync(Context context, int artistid, int offset, int size) {
        final AlbumList albumList = new AlbumList();
        do {
            if (offset < 0 || size <= 0) {
                albumList.setErrorCode(-904);
                break;
            }
        
            final int nPageSize = MusicHelper.getPageSize(size);
            String url = "http://openapi.baidu.com/rest/2.0/music/artist/albumlist?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("artistid", String.valueOf(artistid));
            params.put("page_no", String.valueOf(offset));
            params.put("page_size", String.valueOf(nPageSize));

            DataAcquirer<AlbumList> dataAcquirer = new DataAcquirer<AlbumList>();
            return dataAcquirer.acquire(context, url, params, albumList);

        } while (false);

        return albumList;
    }

    /**
     * Used by the playlist path; the context comes from mContext rather than from an argument.
     */
    private void getArtistMusicListAsync(final int artistId, final int offset, final int size, final ArtistListener listener) {

        DataRequestThreadPool.submit(new Job() {
            MusicList mMusicList;

            @Override
            protected void run() {
                mMusicList = getArtistMusicListSync(artistId, offset, size);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetArtistMusicList(mMusicList);
            }
        });

    }

    /** 同步获取歌手歌曲列表 */
    final MusicList getArtistMusicListSync(int artistid, int offset, int size) {
        // Uses the inherited mContext, set at construction.
        return getArtistMusicListImp(mContext, artistid, offset, size, false);
    }

    /** 异步获取无损歌手歌曲列表 */
    public Job getArtistLosslessMusicListAsync(final Context c, final int artistid, final int offset, final int size, final ArtistListener listener) {

        // The Job is built before submission so that the same object can be returned to the caller
        // as a handle.
        Job o = new Job() {
            MusicList mMusicList;

            @Override
            protected void run() {
                mMusicList = getArtistLosslessMusicList(c, artistid, offset, size);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetArtistMusicList(mMusicList);
            }
        };
        DataRequestThreadPool.submit(o);
        return o;
    }

    /** 获取无损歌手歌曲列表 */
    public MusicList getArtistLosslessMusicList(Context context, int artistid, int offset, int size) {
        return getArtistMusicListImp(context, artistid, offset, size, true);
    }

    /**
     * @param context
     * @param artistid
     * @param offset
     * @param size
     * @param bLossless 是否获取无损歌手歌曲列表，默认获取的是全部的歌手歌曲列表
     * @return
     */
    private MusicList getArtistMusicListImp(Context context, int artistid, int offset, int size, boolean bLossless) {
        final MusicList musicList = new MusicList();
        do {
            if (offset < 0 || size <= 0) {
                musicList.setErrorCode(-904);
                break;
            }
            String artid = String.valueOf(artistid);
            final int nPageSize = MusicHelper.getPageSize(size);
            String url = "http://openapi.baidu.com/rest/2.0/music/artist/songlist?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("artistid", artid);
            params.put("page_no", String.valueOf(offset));
            params.put("page_size", String.valueOf(nPageSize));
            if (bLossless) {
                params.put("lossless", "1");
            }

            DataAcquirer<MusicList> dataAcquirer = new DataAcquirer<MusicList>();
            return dataAcquirer.acquire(context, url, params, musicList);

        } while (false);

        return musicList;
    }


    /**
     * Returns the submitted Job, like getArtistLosslessMusicListAsync.
     */
    public Job getArtistAsync(final Context c, final int artistid, final ArtistListener listener) {
        Job o = new Job() {
            Artist mArtist;

            @Override
            protected void run() {
                mArtist = getArtistSync(c, artistid);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetArtist(mArtist);
            }
        };

        DataRequestThreadPool.submit(o);
        return o;
    }

    /**根据歌手id获取歌手信息*/
    public Artist getArtistSync(Context context, int artistid) {
        final Artist artist = new Artist();
        do {
            // Only negative ids are rejected; an id of 0 is sent to the server.
            if (artistid < 0) {
                artist.setErrorCode(-904);
                break;
            }
            String url = "http://openapi.baidu.com/rest/2.0/music/artist/info?";

            Map<String, String> params = new HashMap<String, String>();
            params.put("artistid", String.valueOf(artistid));

            DataAcquirer<Artist> dataAcquirer = new DataAcquirer<Artist>();
            return dataAcquirer.acquire(context, url, params, artist);
        } while (false);
        return artist;
    }


    /** 歌手相关数据的回调 */
    public interface ArtistListener {

        /** 获取歌手列表（热门或无损） */
        public void onGetHotArtistList(ArtistList artList);

        /** 获取歌手单曲列表 */
        public void onGetArtistMusicList(MusicList musicList);

        /** 获取歌手专辑列表 */
        public void onGetArtistAlbumList(AlbumList albumList);

        /**
         * Called by getArtistAsync with the fetched artist.
         */
        public void onGetArtist(Artist mArtist);

        /**
         * Separate callback used by getArtistListInArea for artist lists filtered by area and sex.
         */
        public interface AreaArtistListener {
            /** 获取music 首页，歌手区+ 分类歌手列表 */
            public void onGetArtistInArea(ArtistList artistList);
        }

    }

}
