/*
 * Wraps one shared StreamPlayer behind null-checked playback controls and adds a two-phase
 * playlist: first a normal list that subclasses extend through loadMore, then recommended songs
 * fetched from CommonAcquire once the normal list runs out. Player events reach callers through
 * the forwarding listeners and mPlayListListener, and failures reach them through notifyError. The
 * flags isFirstLoad, isNormalListPlayEnd and isLoadingMoreRecommends, together with mMusicType,
 * decide whether a finished load or an empty recommendation reply advances playback, retries or
 * stops. initPlayer must run first; until it does, most calls do nothing and the few unguarded
 * ones dereference a null player.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.log.LogHelper;
import com.baidu.music.model.Music;
import com.baidu.music.model.RecommandSongList;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.DesUtil;
import com.baidu.music.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表管理：封装 StreamPlayer 的播放控制，普通列表播放结束后加载推荐歌曲
 */
public class PlayinglistManager {

	/**
	 * play 播放 load 加载
	 */
	protected enum MusicListType {
		/**
		 * play is set only after play(Music) succeeds, and load is the default that reset()
		 * restores; needsToPlay and notifyLoadEnd start or advance songs only in play mode.
		 */
		play, load
	}

	/**
	 * Codes reported through notifyError to OnPlayListListener.onPlayError; besides the codes used
	 * here, a recommendation reply's own error code is passed on unchanged.
	 */
	public static final int NO_ERROR = 0;

	public static final int ERROR_NO_SPACE = -1;

	public static final int ERROR_BAD_REQUEST = -2;

	public static final int ERROR_HTTP_DATA_ERROR = -3;

	public static final int ERROR_ONLINE_INTERNAL = -4;

	public static final int ERROR_UNAVAILABLE = -5;

	public static final int ERROR_FORBIDDEN = -6;

	// 断点续传的错误
	public static final int ERROR_PARTIAL = -7;

	public static final int ERROR_OVER_FLOWRATE = -8;

	public static final int ERROR_NO_URL = -100;
	public static final int ERROR_INTERNAL = -101;
	public static final int ERROR_DOWNLOAD = -102;

	public static final int ERROR_PLAYER_INTERNAL = -103;

	public static final int ERROR_ILLEGAL_STATUS = -104;

	public static final int ERROR_FORMAT_NOT_SUPPORT = -105;

	public static final int ERROR_RES = -201;

	/**
	 * out range in the current play list
	 */
	public static final int ERROR_PLAY_NEXT_LOADING = 300;

	public static final int ERROR_PLAY_NEXT_END = 301;

	/**
	 * Reported by playPrevious when the player refuses to step back.
	 */
	public static final int ERROR_PLAY_PREVIOUS_END = 302;

	/**
	 * 设置播放状态
	 */
	public static final int PLAYER_STATE_NONE = 0;
	public static final int PLAYER_STATE_PLAY = 1;
	public static final int PLAYER_STATE_PAUSE = 2;
	public static final int PLAYER_STATE_STOP = 3;
	public static final int PLAYER_STATE_COMPLETE = 4;
	public static final int PLAYER_STATE_EEOR = 5;
	public static final int PLAYER_STATE_BLOCK = 6;

	/** 自动续传 **/
	public static int AUTO_RESUME_DOWNLOAD = 1;
	/**
	 * Values passed unchanged to the player by setAutoResumeDownload.
	 */
	public static int AUTO_RESUME_DOWNLOAD_WIFI = 2;
	public static int AUTO_RESUME_DOWNLOAD_NETWORK = 3;
	public static int AUTO_RESUME_DOWNLOAD_NONE = 4;

	protected Context mContext;

	String tag = PlayinglistManager.class.getSimpleName();

	/**
	 * Static, so every instance shares it and each initPlayer call replaces it for all of them.
	 */
	static StreamPlayer mPlayer;

	/**
	 * Lets notifyLoadEnd skip advancing on the first load in play mode, so the first loaded song
	 * plays instead of the second; reset() does not restore it.
	 */
	protected boolean isFirstLoad = true;

	/**
	 * True while a recommendation request is outstanding; playNext ignores presses meanwhile so no
	 * second request is started in parallel.
	 */
	protected boolean isLoadingMoreRecommends = false;

	/**
	 * Set once the normal list has run out; from then on playNext asks for recommendations instead
	 * of calling loadMore, and notifyLoadEnd no longer advances. Only reset() clears it.
	 */
	protected boolean isNormalListPlayEnd = false;

	protected MusicListType mMusicType = MusicListType.load;

	private static PlayinglistManager mInstance = null;

	OnPlayListListener mPlayListListener;

	OnBufferUpdateListener mOnBufferUpdateListener;

	/**
	 * Registered by initPlayer, so the start, seek and block events are received and ignored.
	 */
	StreamPlayer.OnStartPlayListener mStartPlayListener = new StreamPlayer.OnStartPlayListener() {

		@Override
		public void onStartPlay(Music music) {
		}
	};

	StreamPlayer.OnSeekCompleteListener mSeekCompleteListener = new StreamPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete() {
		}
	};

	StreamPlayer.OnBlockListener mBlockListener = new StreamPlayer.OnBlockListener() {

		@Override
		public void onBlocked() {
		}
	};

	/**
	 * Null-checked so the player can be wired before setBufferUpdateListener gives a caller's
	 * listener.
	 */
	StreamPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new StreamPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(int percent) {
			if (mOnBufferUpdateListener != null) {
				mOnBufferUpdateListener.onBufferingUpdate(percent);
			}
		}

		@Override
		public void onBufferingEnd() {
			if (mOnBufferUpdateListener != null) {
				mOnBufferUpdateListener.onBufferingEnd();
			}
		}
	};

	/**
	 * Forwards the player's prepared event to mPlayListListener.
	 */
	StreamPlayer.OnPreparedListener mPreparedListener = new StreamPlayer.OnPreparedListener() {

		@Override
		public void onPrepared() {
			LogUtil.d(tag, "onPrepared...");
			if (mPlayListListener != null) {
				mPlayListListener.onPlayerPrepared();
			}
		}
	};

	/**
	 * The Context of later calls is ignored once an instance exists, and initPlayer on any
	 * instance replaces the one returned here.
	 */
	public static PlayinglistManager getInstance(Context con) {
		if (mInstance == null) {
			mInstance = new PlayinglistManager(con);
		}

		return mInstance;
	}

	public PlayinglistManager(Context con) {
		this.mContext = con;
	}

	/**
	 * Replaces mInstance so getInstance returns the object that owns the live player, even when it
	 * was built with the constructor.
	 */
	public void initPlayer(Context context) {
		LogUtil.d(tag, "PlaylistManager.init");

		mInstance = this;

		mPlayer = new StreamPlayer(context);
		mPlayer.setOnBlockListener(mBlockListener);
		mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
		mPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
		mPlayer.setOnStartPlayListener(mStartPlayListener);
	}

	/**
	 * Null or empty lists are ignored, so the player keeps its current list.
	 */
	protected void setPlayList(List<Music> musiclist) {
		if (mPlayer != null) {
			if (musiclist != null && musiclist.size() > 0) {
				mPlayer.setPlayList(musiclist);
			}
		}
	}

	/**
	 * Base hook that only logs; playNext calls it when the player wants more songs before the
	 * normal list has ended.
	 */
	protected void loadMore() {
		LogUtil.i(tag, "loadMore.....");
	}

	protected boolean hasMore() {
		return false;
	}

	protected void addPlayList(List<Music> musiclist) {
		if (mPlayer != null) {
			if (musiclist != null && musiclist.size() > 0) {
				mPlayer.addPlayList(musiclist);
			}
		}
	}

	protected void playCurrent() {
		if (mPlayer != null) {
			mPlayer.playCurrent();
		}
	}

	protected List<Music> getCurrentList() {
		// Returns the player's own list object, so changes made through it reach the player.
		return mPlayer != null ? mPlayer.mCurrentList : null;
	}

	public void setPlayListListener(OnPlayListListener listener) {
		this.mPlayListListener = listener;
		if (mPlayer != null) {
			// The listener is kept here for notifyError and the end-of-list callback and also
			// handed to the player.
			mPlayer.setPlaylistListener(listener);
		}
	}

	public void setBufferUpdateListener(OnBufferUpdateListener listener) {
		mOnBufferUpdateListener = listener;
		if (mPlayer != null) {
			// Registers the forwarding listener, not the caller's, so the caller is reached only
			// through mBufferingUpdateListener.
			mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
		}
	}
	
	/**
	 * 获取播放状态
	 * 
	 * @return
	 */
	public int getPlayerState() {
		// Compare the result with the PLAYER_STATE_ constants; it is PLAYER_STATE_NONE when no
		// player exists.
		return mPlayer != null ? mPlayer.getPlayerState() : PLAYER_STATE_NONE;
	}

	public int getLoadingProgress() {
		return mPlayer != null ? mPlayer.getLoadingProgress() : 0;
	}

	public void seekTo(int progress) {
		if (mPlayer != null) {
			mPlayer.seek(progress);
		}
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (mPlayer != null) {
			mPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	public int getPosition() {
		return mPlayer != null ? mPlayer.position() : -1;
	}

	public long duration() {
		return mPlayer != null ? mPlayer.duration() : -1l;
	}

	/**
	 * Play the music at the current position.
	 */
	public void play() {
		// The ad is resumed even when no player exists.
		AdvertiseMentManager.getInstance(mContext).resumeAdvertisMent();	
		
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	/** 解密歌曲 id 后播放该歌曲 */
	public void play(Music music) {
		if (mPlayer != null) {
			try {
				// mId holds an encrypted id, as produced by enCodeMusicList; a failed decrypt or
				// parse is logged, and the mode stays unchanged because mMusicType is set only
				// after mPlayer.play.
				String mId = DesUtil.decrypt(music.mId);
				long id = Long.parseLong(mId);
				mPlayer.play(id);
				mMusicType = MusicListType.play;
			} catch (Exception e) {
				LogUtil.e(tag, "play(Music music)..." + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pause the music.
	 */
	public void pause() {
		// The ad is paused unconditionally; the player is paused only while it is playing.
		AdvertiseMentManager.getInstance(mContext).pauseAdvertisMent();
		
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public long getMusicId() {
		return mPlayer != null ? mPlayer.getMusicId() : 0;
	}

	public String getMusicTitle() {
		return mPlayer != null ? mPlayer.getMusicTitle() : null;
	}

	public String getMusicArtist() {
		return mPlayer != null ? mPlayer.getMusicArtist() : null;
	}

	public String getMusicAlbum() {
		return mPlayer != null ? mPlayer.getMusicAlbum() : null;
	}

	/**
	 * 设置自动续传下载
	 * 
	 * @param state
	 */
	public void setAutoResumeDownload(int state) {
		if (mPlayer != null) {
			mPlayer.setAutoResumeDownload(state);
		}
	}

	/**
	 * Switch to the next music to play.
	 */
	public void playNext() {
		LogUtil.i(tag, "playNext....");
		// Ignored while an ad plays or recommendations are loading; otherwise it either fetches
		// more songs or advances within the list.
		if (mPlayer != null && !isAdPlaying() && !isLoadingMoreRecommends) {
			if (mPlayer.shouldLoadMore()) {
				LogUtil.i(tag, "shouldLoadMore....");
				if (isNormalListPlayEnd) { // 1、这是加载推荐列表里的num
					if (mPlayer.mCurrentList.size() > 0) {
						// The last song's id is parsed as an int and widened to long for
						// loadMoreRecommends.
						int musicId = Integer.parseInt(mPlayer.mCurrentList
								.get(mPlayer.mCurrentList.size() - 1).mId);
						loadMoreRecommends(musicId);
					}
				} else { // 2、普通列表里的num
					loadMore();
				}
			} else {
				mPlayer.playNext();
			}
		}
	}

	/**
	 * 处于播放模式且当前未在播放时，播放当前歌曲
	 * 
	 */
	protected void needsToPlay() {
		LogUtil.i(tag, "needsToPlay....isPlaying = " + isPlaying());
		// Starts the current song only in play mode and only when nothing is playing, so a running
		// song is not restarted.
		if (mMusicType == MusicListType.play) {
			if (!isPlaying()) {
				playCurrent();
			}
		}
	}

	/**
	 * 列表加载结束后的处理，非首次加载时切换到下一首
	 */
	protected void notifyLoadEnd() {
		LogUtil.i(tag, "notifyLoadEnd...");
		// In the normal phase and play mode, a load after the first one advances onto the newly
		// appended songs; the first load keeps the current index, and needsToPlay then starts
		// playback if idle.
		if (!isNormalListPlayEnd) {
			if (mMusicType == MusicListType.play) {
				if (!isFirstLoad) {
					mPlayer.playNext();
				}
				isFirstLoad = false;
			}
		}
		needsToPlay();
	}

	/**
	 * 推荐请求时从列表末尾回退的歌曲数
	 */
	protected int backCount = 1;

	/**
	 * 结束了普通列表里的播放
	 */
	protected void notifyPlayListEnd() {
		LogUtil.i(tag, "notifyPlayListEnd....");

		// Has no null check on mPlayer, so it needs initPlayer. The callback and the first
		// recommendation request happen at most once, and only when a listener is set; the end
		// flag is set either way.
		if (mPlayer.mCurrentList.size() > 0) {
			if (mPlayListListener != null) {
				if (!isNormalListPlayEnd) {
					mPlayListListener.onPlayListEnd();
					int musicId = Integer.parseInt(mPlayer.mCurrentList.get(
							mPlayer.mCurrentList.size() - 1).mId);
					loadMoreRecommends(musicId);
				}
			}
			isNormalListPlayEnd = true;
		}
	}

	/**
	 * 获取更多的推荐歌曲
	 * 
	 * @param musicId
	 */
	protected void loadMoreRecommends(final long musicId) {
		// Set before the async call, so playNext stays blocked until the reply arrives.
		isLoadingMoreRecommends = true;

		// Trace: backCount starts at 1. The first request raises it to 2; on an empty reply the
		// retry uses the second-to-last song and raises it to 3; the next retry uses the
		// third-to-last song and raises it to 4, after which 4 < 4 fails and retries stop. With
		// only 2 songs the second retry is skipped because 3 <= 2 fails.
		++backCount;
		LogUtil.i(tag, "loadMoreRecommends...backCount = " + backCount);

		CommonAcquire.getCommonInstance(mContext).getRecommandSonglistAsync(
				musicId, new CommonAcquire.OnGetRecommandSongListListener() {

					@Override
					public void onGetRecommandSongList(RecommandSongList list) {
						isLoadingMoreRecommends = false;
						List<Music> pList = null;
						if (list != null
								&& list.getErrorCode() == 50000) {
							pList = list.getItems();
							if (pList == null || pList.isEmpty()) { // 有可能第一个返回没有更多的歌曲
								// 重新请求第二个歌曲Id
								if (backCount < 4 && backCount <= mPlayer.mCurrentList.size()) {
									int musicId2 = Integer
											.parseInt(mPlayer.mCurrentList
													.get(mPlayer.mCurrentList.size()
															- backCount).mId);
									loadMoreRecommends(musicId2);
								} else {
									// 回退多首后依然没有歌曲时，停止请求
									LogUtil.i(tag,
											"2 musics go back Completed no more musics.....");
								}
							} else {
								LogUtil.i(tag, "musicId = " + musicId
										+ "onGetRecommandSongList"
										+ pList.toString());
								// 添加到当前的播放列表里
								addPlayList(pList);

								// Recommended songs are appended; playback moves onto them only
								// after the normal list has ended and in play mode.
								if (isNormalListPlayEnd) {
									if (mMusicType == MusicListType.play) {
										mPlayer.playNext();
									}
								}
								// backCount returns to 1 when a reply arrives with songs, with a
								// code other than 50000, or when the reply is null.
								backCount = 1;
							}

						} else {
							backCount = 1;
							notifyError(list != null ? list.getErrorCode() : ERROR_HTTP_DATA_ERROR);
						}
					}
				});
	}

	/**
	 * 播放上一首，失败时通知错误
	 */
	public void playPrevious() {
		// 当前正在播放片花则 屏蔽
		if (mPlayer != null
				&& !isAdPlaying()) {
			// A false result means the player did not move back.
			boolean next = mPlayer.playPrevious();
			if (next == false) {
				// 不成功的
				notifyError(ERROR_PLAY_PREVIOUS_END);
			}
		}
	}

	public boolean isPlaying() {
		return mPlayer != null ? mPlayer.isPlaying() : false;
	}
	
	/**
	 * 是否正在播放自定义广告
	 * @return
	 */
	public boolean isAdPlaying(){
		return mPlayer != null ? mPlayer.isAdPlaying() : false;
	}

	/**
	 * Clears the phase flags and mode but leaves isFirstLoad and backCount as they are.
	 */
	public void reset() {
		isLoadingMoreRecommends = false;
		isNormalListPlayEnd = false;
		mMusicType = MusicListType.load;
		if (mPlayer != null) {
			mPlayer.reset();
		}
	}

	/**
	 * mPlayer keeps its reference, so later calls still reach the released player.
	 */
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
		}
	}

	protected interface OnGetMusicListListener {
		void onGetMusicList(List<Music> mlist);
	}

	protected void notifyError(int errorCode) {
		LogUtil.d(tag, "notifyError...code = " + errorCode);
		if (mPlayListListener != null) {
			mPlayListListener.onPlayError(errorCode);
		}
	}

	/**
	 * Passes the listen type and id straight to LogHelper.
	 */
	protected void setAdListenTypeAndId(String type, String id) {
		LogHelper.createInstance(mContext).setListenTypeAndId(type, id);
	}

	/**
	 * 音乐列表加载监听器
	 */
	OnLoadMusicListListener mOnLoadMusicListListener;

	/**
	 * 播放器相关操作事件监听器
	 * 
	 */
	public static interface OnPlayListListener {

		public void onPlayerPrepared();

		public void onPlayInfoChanged();

		public void onPlayStatusChanged();

		public void onPlayError(int errorCode);

		public void onPlayListEnd();

		/**
		 * 当播放列表发生变化时的回调，注意不是播放列表的加载
		 */
		public void onPlayListChanged();
	}

	public static interface OnLoadMusicListListener {
		public void onLoadMusicList(List<Music> mlist);
	}

	public void setOnLoadMusicListListener(OnLoadMusicListListener e) {
		this.mOnLoadMusicListListener = e;
	}

	/**
	 * Has no null check, so it must follow initPlayer.
	 */
	protected void setmCompletionListener(StreamPlayer.OnCompletionListener mCompletionListener) {
		LogUtil.i(tag, "setCompletionListener....");
		mPlayer.setOnCompletionListener(mCompletionListener);
	};
	
	/**
	 * Each song is cloned before its mId is encrypted, so the caller's objects keep plain ids. A
	 * clone whose encryption fails is still added with its original id, keeping output indexes
	 * aligned with the input. Null input yields an empty list.
	 */
	protected List<Music> enCodeMusicList(List<Music> needToEnCodeList){
		List<Music> enCodeList = new ArrayList<Music>();
		if (needToEnCodeList != null) {
			for (int i = 0; i < needToEnCodeList.size(); i++) {
				enCodeList.add((Music) needToEnCodeList.get(i).clone());
				try {
					enCodeList.get(i).mId = DesUtil
							.encrypt(enCodeList.get(i).mId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			return enCodeList;
		}
		
		return enCodeList;
	}
	
	protected void setCurrentIndex(int index){
		// Has no null check, so it must follow initPlayer.
		mPlayer.setmCurrentIndex(index);
	}
	
}
