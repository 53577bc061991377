/*
 * Manages a single shared radio player that fills the inherited playlist from one of four channel
 * sources: public, artist, private or favorite. A caller sets the channel type, then calls
 * playChannel. That call resets paging and starts a background fetch, and the result is routed
 * through mGetMusicListListener to replace or extend the playlist. Each source has a blocking
 * fetch method and an async wrapper that submits a Job to DataRequestThreadPool. The Job stores
 * the result in its run step and hands it to a listener in onPostRun. Paging state (mPageNo,
 * mChannel) is shared between loadMore, hasMore and the fetch callbacks.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Channel;
import com.baidu.music.model.Music;
import com.baidu.music.model.RadioList;
import com.baidu.music.model.ServRadio;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class RadioManager extends PlayinglistManager {
    private static final String TAG = RadioManager.class.getSimpleName();
    /**
     * Volatile so that the unsynchronized null check in getRadioInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile RadioManager instance = null;
    private final static long CACHE_VAILD_TIME = 1800000L;
    // 频道缓存1s.
    private static final long CACHE_TIME_ONE_SECOND = 1000L;

    /**
     * Values accepted by setChannelType; getMusicList branches on them, and any other value makes
     * loading do nothing and report nothing.
     */
    public static final int CHANNEL_TYPE_PUBLIC = 1;
    public static final int CHANNEL_TYPE_ARTIST = 2;
    public static final int CHANNEL_TYPE_PRIVATE = 3;
    public static final int CHANNEL_TYPE_FAVORIVATE = 4;
    // 私人频道名称
    private final String servName = "private";
    /**
     * Last successful public or artist page; hasMore reads its mMusicCount as the total number of
     * songs available.
     */
    Channel mChannel;
    /**
     * One-based page counter: playChannel resets it to 1, loadMore increments it, and a failed
     * public or artist fetch rolls it back.
     */
    int mPageNo = 1; // 默认是1.
    /**
     * Requested page size; the sync fetchers pass it through MusicHelper.getPageSize before
     * sending it.
     */
    private int mPageSize = 50;

    private String mChannelId;
    private int mChannelType = CHANNEL_TYPE_PUBLIC;// 默认是公共频道.

    public static final String RADIO_PLAYACTION_PLAY_NEXT = "2";
    public static final String RADIO_PLAYACTION_ADDFAVORIVATE = "4";
    public static final String RADIO_PLAYACTION_CANCELFAVORIVATE = "5";
    private Context mContext;

    /**
     * Receives each fetched page. Page 1 replaces the playlist and later pages are appended, so
     * playing a new channel discards the old list. A null or empty page signals the end of the
     * playlist instead of a load end.
     */
    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

        @Override
        public void onGetMusicList(List<Music> musiclist) {
            if (musiclist != null && !musiclist.isEmpty()) {
                if (mPageNo == 1) {// 加载第一页
                    setPlayList(musiclist);
                } else {
                    addPlayList(musiclist);
                }
                notifyLoadEnd();
            } else {
                // 没有数据可添了.
                notifyPlayListEnd();
            }

        }

    };
    /**
     * Installed by playChannel so that finishing a track advances through playNext, which can in
     * turn trigger loadMore when the list runs out.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion() {
            LogUtil.i("PlayinglistManager", "onCompletion...");
            playNext();
        }
    };

    /**
     * Private so that instances come only from getRadioInstance.
     */
    private RadioManager(Context context) {
        super(context);
        mContext = context;
        LogUtil.i("PlayinglistManager", "getRadioInstance..isPlaying = " + isPlaying());
    }

    /**
     * Double-checked locking: only the first caller's Context is kept, and later calls return that
     * instance and ignore their argument.
     */
    protected static RadioManager getRadioInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (RadioManager.class) {
                if (instance == null) {
                    instance = new RadioManager(context);
                }
            }
            return instance;
        }
    }

    /**
     * Must be called before playChannel or loadMore, because getMusicList reads the type at fetch
     * time; the default is the public channel.
     */
    public void setChannelType(int channelType) {
        this.mChannelType = channelType;
    }

    /**
     * 调用播放电台
     * 
     * @param mChannelId
     */
    public void playChannel(final String mChannelId) {
        // Resetting the page to 1 makes the first callback replace rather than append to the
        // current playlist. The completion listener is installed before loading, and the ad type
        // and id are set after the fetch is submitted.
        this.mChannelId = mChannelId;
        mPageNo = 1;
        mMusicType = MusicListType.play;
        setmCompletionListener(mCompletionListener);
        loadData();
        setAdListenTypeAndId("7", mChannelId);
    }

    @Override
    public void setAdListenTypeAndId(String type, String id) {
        super.setAdListenTypeAndId(type, id);
    }

    /**
     * Fetches the page in mPageNo asynchronously for the current channel id and type, and delivers
     * it to mGetMusicListListener.
     */
    private void loadData() {
        LogUtil.i(TAG, "PageNum = " + mPageNo + "...");
        getMusicList(mGetMusicListListener);
    }

    /**
     * Dispatches on mChannelType to one async fetcher. Only the public and artist branches use
     * mChannelId and paging. Private and favorite fetch whatever the service returns for the
     * current user, so loadMore on them repeats the same request.
     */
    private void getMusicList(final OnGetMusicListListener listener) {
        if (mChannelType == CHANNEL_TYPE_PUBLIC) {// 公共频道
            getPublicChannelAsync(mChannelId, mPageNo, mPageSize, new RadioListener() {

                @Override
                public void onGetArtistChannel(Channel channel) {
                }

                @Override
                public void onGetPublicChannel(Channel channel) {
                    // Only error code 50000 is treated as success. mChannel is updated after the
                    // listener runs, so hasMore evaluated inside the listener still sees the
                    // previous page's count.
                    if (channel != null && channel.getErrorCode() == 50000) {
                        List<Music> items = channel.getItems();
                        if (listener != null) {
                            listener.onGetMusicList(items);
                        }
                        mChannel = channel;
                    } else {
                        // Undoes loadMore's increment so the next loadMore retries the same page;
                        // for example, a failed page 3 sets mPageNo back to 2, and the next
                        // loadMore asks for 3 again. A null channel gets this rollback but no
                        // error notification.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        if (channel != null) {
                            notifyError(channel.getErrorCode());
                        }
                    }
                }

                @Override
                public void onGetRadioList(RadioList radioList) {
                    System.out.println();
                }
            });
        } else if (mChannelType == CHANNEL_TYPE_ARTIST) {// 通过歌手ID来加载频道
            // The artist fetcher takes page size before page number, the reverse of the public
            // fetcher, so the argument order here differs on purpose.
            getArtistChannelAsync(mChannelId, mPageSize, mPageNo, new RadioListener() {

                @Override
                public void onGetArtistChannel(Channel channel) {
                    if (channel != null && channel.getErrorCode() == 50000) {
                        List<Music> items = channel.getItems();
                        if (listener != null) {
                            listener.onGetMusicList(items);
                        }
                        mChannel = channel;
                    } else {
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        if (channel != null) {
                            notifyError(channel.getErrorCode());
                        }
                    }
                }

                @Override
                public void onGetPublicChannel(Channel channel) {
                }

                @Override
                public void onGetRadioList(RadioList radioList) {
                }
            });
        } else if (mChannelType == CHANNEL_TYPE_PRIVATE) {
            // No paging and no rollback here, and mChannel is not updated, so hasMore stays false
            // for this type anyway.
            getServRadioAsync(mContext, new ServRadioListener() {

                @Override
                public void onRadioAction(ServRadio songInfo) {
                }

                @Override
                public void onGetServRadio(ServRadio servRadio) {
                    if (servRadio != null && servRadio.getErrorCode() == 50000) {
                        List<Music> items = servRadio.getItems();
                        if (listener != null) {
                            listener.onGetMusicList(items);
                        }
                    } else {
                        if (servRadio != null) {
                            notifyError(servRadio.getErrorCode());
                        }
                    }
                }

                @Override
                public void onGetFavorivateRadio(ServRadio songInfo) {
                }
            });
        } else if (mChannelType == CHANNEL_TYPE_FAVORIVATE) {
            // Same handling as the private branch but routed through onGetFavorivateRadio, the
            // only callback getFavorivateRadioAsync invokes.
            getFavorivateRadioAsync(mContext, new ServRadioListener() {

                @Override
                public void onRadioAction(ServRadio songInfo) {
                }

                @Override
                public void onGetServRadio(ServRadio songInfo) {
                }

                @Override
                public void onGetFavorivateRadio(ServRadio songInfo) {
                    if (songInfo != null && songInfo.getErrorCode() == 50000) {
                        List<Music> items = songInfo.getItems();
                        if (listener != null) {
                            listener.onGetMusicList(items);
                        }
                    } else {
                        if (songInfo != null) {
                            notifyError(songInfo.getErrorCode());
                        }
                    }
                }
            });
        }
    }

    /**
     * Increments the page before loading; the fetch callbacks restore it if the request fails.
     */
    @Override
    public void loadMore() {
        LogUtil.i("PlayinglistManager", "radio ...loadMore.....");
        mPageNo++;
        loadData();
    }

    @Override
    protected boolean hasMore() {
        // More pages exist only for public or artist channels with a loaded page, a non-empty
        // channel id and a current list shorter than the total. For example, a total of 120 with
        // 100 songs loaded gives true, and 120 loaded gives false. A non-numeric mMusicCount makes
        // parseInt throw.
        return mChannel != null && !TextUtils.isEmpty(mChannelId) && getCurrentList() != null
                && mChannelType != CHANNEL_TYPE_FAVORIVATE && mChannelType != CHANNEL_TYPE_PRIVATE
                && Integer.parseInt(mChannel.mMusicCount) > getCurrentList().size();
    }

    /***************** 获取电台列表 ******************/
    /**
     * 电台列表(同步)
     * 
     * @return RadioList
     */
    public RadioList getRadioListSync() {
        // 创建一个空列表回去，防止空指针
        RadioList toreturn = new RadioList();
        // Blocking request with no parameters and no cache time; must not run on a thread that
        // cannot block, hence the async wrapper below.
        DataAcquirer<RadioList> acquirer = new DataAcquirer<RadioList>();
        RadioList result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/radio/catalog?", null,
                toreturn);
        return result;
    }

    /**
     * 电台列表(异步)
     * 
     * @param listener
     */
    public void getRadioListAsync(final RadioListener listener) {

        // The catalog is fetched in run and kept in a Job field until onPostRun passes it to the
        // listener, which may be null.
        DataRequestThreadPool.submit(new Job() {

            RadioList mRadioList;

            @Override
            protected void run() {

                mRadioList = getRadioListSync();

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetRadioList(mRadioList);
                }

            }
        });
    }

    /***************** 频道 ******************/
    /**
     * 频道(公共)
     * 
     * @param page_no 页码
     * @param pageSize 每页大小
     * @return Channel
     */
    final Channel getPublicChannelSync(String channelid, int page_no, int pageSize) {
        // Rejects a negative page or non-positive size with error -904 before any request; page 0
        // is allowed through. The channel id is sent as given, so a null id becomes the text
        // "null".
        Channel toreturn = new Channel();
        // 验证pagesize
        if (page_no < 0 || pageSize <= 0) {
            toreturn.setErrorCode(-904);
            return toreturn;
        }
        int pagesizenew = MusicHelper.getPageSize(pageSize);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("channelid", String.valueOf(channelid));
        param.put("page_no", String.valueOf(page_no));
        param.put("page_size", String.valueOf(pagesizenew));

        DataAcquirer<Channel> acquirer = new DataAcquirer<Channel>();
        // The fetch uses the shared one-second cache, so an identical request repeated within a
        // second can be served from the cache.
        Channel result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/radio/songlist?", param,
                toreturn, CACHE_TIME_ONE_SECOND);
        return result;
    }

    /**
     * 频道(公共)
     * 
     * @param page_no 页码
     * @param pageSize 每页大小
     */
    private void getPublicChannelAsync(final String channelid, final int page_no, final int pageSize,
            final RadioListener listener) {

        // Same run/onPostRun pattern as getRadioListAsync; the listener gets onGetPublicChannel
        // with whatever getPublicChannelSync returned, including an error-coded channel.
        DataRequestThreadPool.submit(new Job() {

            Channel mChannel;

            @Override
            protected void run() {

                mChannel = getPublicChannelSync(channelid, page_no, pageSize);

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPublicChannel(mChannel);
                }

            }
        });

    }

    /**
     * 频道(通过歌手ID)
     * 
     * @param artist_id 歌手id
     * @param page_size 每页大小
     * @param page_no 页码
     * @return Channel
     */
    final Channel getArtistChannelSync(String artist_id, int page_size, int page_no) {
        // Validation mirrors getPublicChannelSync: the same -904 code and the same conditions,
        // only with the size parameter listed first.
        Channel toreturn = new Channel();
        // 验证pagesize
        if (page_no < 0 || page_size <= 0) {
            toreturn.setErrorCode(-904);
            return toreturn;
        }
        int pagesizenew = MusicHelper.getPageSize(page_size);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("artist_id", String.valueOf(artist_id));
        param.put("page_no", String.valueOf(page_no));
        param.put("page_size", String.valueOf(pagesizenew));

        DataAcquirer<Channel> acquirer = new DataAcquirer<Channel>();
        Channel result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/radio/artistsonglist?",
                param, toreturn, CACHE_TIME_ONE_SECOND);
        return result;
    }

    /**
     * 频道(通过歌手ID)
     * 
     * @param artist_id 歌手id
     * @param page_size 每页大小
     * @param page_no 页码
     */
    private void getArtistChannelAsync(final String artist_id, final int page_size, final int page_no,
            final RadioListener listener) {

        // Delivers only through onGetArtistChannel; the other RadioListener methods are never
        // called from here.
        DataRequestThreadPool.submit(new Job() {

            Channel mChannel;

            @Override
            protected void run() {

                mChannel = getArtistChannelSync(artist_id, page_size, page_no);

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetArtistChannel(mChannel);
                }

            }
        });

    }

    /***************** 私人频道 ******************/
    /**
     * 私人频道
     */
    final ServRadio getServRadio(Context context) {
        // 创建一个空列表回去，防止空指针
        ServRadio toreturn = new ServRadio();
        // User-scoped requests fail fast with error -1000 when the token check fails; isValid also
        // fires the token-invalid callback as a side effect.
        if (!isValid(context)) {
            toreturn.setErrorCode(-1000);
            return toreturn;
        }

        DataAcquirer<ServRadio> acquirer = new DataAcquirer<ServRadio>();
        // Uses the stored mContext for the request, while the context argument is used only for
        // the token check.
        ServRadio result = acquirer.acquire(mContext, "https://openapi.baidu.com/rest/2.0/music/radio/serv?", null,
                toreturn, CACHE_TIME_ONE_SECOND, 3);
        return result;
    }

    /**
     * 私人频道
     */
    private void getServRadioAsync(final Context context, final ServRadioListener listener) {

        DataRequestThreadPool.submit(new Job() {

            ServRadio mSongInfo;

            @Override
            protected void run() {

                // The private fetch, including its token check, runs on the pool thread inside
                // run.
                mSongInfo = getServRadio(context);

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetServRadio(mSongInfo);
                }

            }
        });

    }

    /**
     * 获取收藏频道
     */
    final ServRadio getFavorivateRadio(Context context) {
        // 创建一个空列表回去，防止空指针
        ServRadio toreturn = new ServRadio();
        // Same token gate and error code as getServRadio, so a caller cannot tell from the code
        // alone which of the two requests failed validation.
        if (!isValid(context)) {
            toreturn.setErrorCode(-1000);
            return toreturn;
        }

        DataAcquirer<ServRadio> acquirer = new DataAcquirer<ServRadio>();
        ServRadio result = acquirer.acquire(mContext,
                "https://openapi.baidu.com/rest/2.0/music/radio/getFavoriteSong?", null, toreturn,
                CACHE_TIME_ONE_SECOND, 3);
        return result;
    }

    /**
     * 收藏频道
     */
    private void getFavorivateRadioAsync(final Context context, final ServRadioListener listener) {

        // The favorite fetch result reaches the caller only through onGetFavorivateRadio.
        DataRequestThreadPool.submit(new Job() {

            ServRadio mSongInfo;

            @Override
            protected void run() {

                mSongInfo = getFavorivateRadio(context);

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetFavorivateRadio(mSongInfo);
                }

            }
        });

    }

    /**
     * 频道改变
     */
    public ServRadio radioAction(Context context, final String current_song_id, final String action_no) {
        // 创建一个空列表回去，防止空指针
        ServRadio toreturn = new ServRadio();
        // Token gate first, so no request is sent for an invalid user; the result then carries
        // -1000.
        if (!isValid(context)) {
            toreturn.setErrorCode(-1000);
            return toreturn;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        // Always targets the channel named by servName, whatever channel type is currently
        // playing. action_no is expected to be one of the RADIO_PLAYACTION_* constants.
        param.put("ch_name", servName);
        param.put("item_id", current_song_id);
        param.put("action_no", action_no);

        DataAcquirer<ServRadio> acquirer = new DataAcquirer<ServRadio>();
        ServRadio result = acquirer.acquire(mContext, "https://openapi.baidu.com/rest/2.0/music/radio/playAction?",
                param, toreturn, CACHE_TIME_ONE_SECOND, 3);
        return result;
    }

    /**
     * 频道移除喜欢和继续播放
     */
    public void radioPlayAction(final Context context, final String current_song_id, final String action_no,
            final ServRadioListener listener) {

        DataRequestThreadPool.submit(new Job() {

            ServRadio mSongInfo;

            @Override
            protected void run() {

                // Runs radioAction off the caller's thread; the outcome reaches the caller only
                // through onRadioAction.
                mSongInfo = radioAction(context, current_song_id, action_no);

            }

            protected void onPostRun() {
                if (listener != null) {
                    listener.onRadioAction(mSongInfo);
                }

            }
        });

    }

    /**
     * 检测用户是否合法以及是否存在
     * 
     * @param context
     * @return false--非法,true--合法
     */
    private boolean isValid(Context context) {

        // Starts as true and turns false only when OAuthHelper.validate returns zero or less for
        // the implicit-grant token.
        boolean returnValue = true;
        // 如果TOKEN超出有效时间
        if (OAuthHelper.validate(context, "user_implicit_grant_token") <= 0) {
            // The SDK interface is notified on every failed check, so repeated calls with an
            // expired token repeat the callback.
            returnValue = false;
            // 让用户重新走授权流程，获取token
            SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
        }

        return returnValue;
    }

    /***************** 回调监听 ******************/

    /**
     * 电台数据回调
     */
    public interface RadioListener {
        /**
         * 电台
         */
        public void onGetRadioList(RadioList newlist);

        /**
         * 公共频道
         */
        public void onGetPublicChannel(Channel newpublicchannel);

        /**
         * 按艺人频道
         */
        public void onGetArtistChannel(Channel newartistchannel);

    }

    /**
     * Each async method here invokes exactly one of these three callbacks, so an implementation
     * can leave the others empty, as getMusicList does.
     */
    public interface ServRadioListener {
        /**
         * 私人频道
         */
        public void onGetServRadio(ServRadio newservradio);

        /**
         * 收藏频道
         */
        public void onGetFavorivateRadio(ServRadio newservradio);

        /**
         * 频道改变
         */
        public void onRadioAction(ServRadio newservradio);

    }

}
