/*
 * Singleton manager for a user's cloud favourites: liked songs, collected songs and user-made
 * songlists, all reached through HTTPS REST calls. It also plays a songlist page by page using the
 * inherited playlist machinery. Each operation has a blocking method and an async overload. The
 * blocking method checks its arguments and returns error code -904 on bad input; otherwise it
 * fills a parameter map and calls DataAcquirer.acquire. The async overload first checks the OAuth
 * token with isValid, then submits a Job to DataRequestThreadPool whose run calls the blocking
 * method and whose onPostRun passes the result to the listener. Playback runs loadSonglist →
 * loadData → getMusicList → getSonglistDetailAsync → mGetMusicListListener, while mPageNo and
 * mSongList are shared with loadMore and hasMore.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.Songlist;
import com.baidu.music.model.SonglistList;
import com.baidu.music.model.VirtualObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

public class CloundManager extends PlayinglistManager {
	/**
	 * In milliseconds (10000). Passed to acquire only when a caller sets force; otherwise 0L is
	 * passed in its place.
	 */
	private static final long VALID_TIME = 1000 * 10; // 10秒
	/**
	 * Volatile so that the unsynchronized first check in getCloundInstance sees a fully built
	 * instance that another thread published.
	 */
	private static volatile CloundManager instance = null;
	/**
	 * Context from the first getCloundInstance call. getMusicList uses it for every page request
	 * of the songlist being played.
	 */
	private Context mContext;
	// 音乐统计
	private OnlineDataLog mOnlineDataLog;
	/**
	 * Songlist being played; getMusicList reads it on every page request.
	 */
	private String mSonglistId;
	/**
	 * Current page, 1-based. loadSonglist resets it, loadMore raises it, and a failed page request
	 * in getMusicList lowers it again.
	 */
	int mPageNo = 1;
	/**
	 * Songs requested per page while playing a songlist; getSonglistDetail would clamp any value
	 * above 50.
	 */
	private int mPageSize = 5;
	/**
	 * Most recent successful songlist response. hasMore reads its total count to decide whether
	 * another page exists.
	 */
	Songlist mSongList;

	protected CloundManager(Context context) {
		super(context);
		mContext = context;
		mOnlineDataLog = OnlineDataLog.createInstance(context);
	}

	/**
	 * Double-checked locking: the lock is taken only while no instance exists. Later calls return
	 * the existing instance and ignore their context argument.
	 */
	protected static CloundManager getCloundInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (CloundManager.class) {
			if (instance == null) {
				instance = new CloundManager(context);
			}
			return instance;
		}
	}

	public interface CloundInterface {
		public interface onGetCloundMusicListener {
			void onGetCloundMusic(MusicList songlists);
		}

		public interface onGetSonglistListsListener {
			void onGetSonglistLists(SonglistList songlists);
		}

		public interface onGetSonglistDetailListener {
			void onGetSonglistDetail(Songlist songlist, int errorCode);
		}

		public interface onCloundSongAddListener {
			void onCloundSongAdd(String songId, int errorCode);
		}

		public interface isCloundSongListener {
			void isCloundSong(String songId, int status);
		}

		public interface onCloundSongDelListener {
			void onCloundSongDel(String songId, int errorCode);
		}

		public interface onGetCollectSongsListener {
			void onGetCollectSongs(MusicList songs);
		}

		public interface onAddSonglistListener {
			void onAddSonglist(String songlistId, int errorCode);
		}

		public interface onDelSonglistListener {
			void onDelSonglist(String songlistId, int errorCode);
		}

		public interface onUpdateSonglistListener {
			void onUpdateSonglistName(String songlistId, int errorCode);
		}

		public interface onAddSongToSonglistListener {
			void onAddSongToSonglist(String songlistId, String songIds, int errorCode);
		}

		public interface onDelSongInSonglistListener {
			void onDelSongInSonglist(String songlistId, String songIds, int errorCode);
		}
	}

	public void playSonglist(String id) {
		loadSonglist(id, MusicListType.play);
	}

	public void loadSonglist(String id) {
		loadSonglist(id, MusicListType.load);
	}

	/**
	 * Sets the id and page 1 before loadData, because getMusicList reads both fields when building
	 * the request. The completion listener makes each finished track advance with playNext.
	 */
	private void loadSonglist(String id, MusicListType type) {
		mSonglistId = id;
		mPageNo = 1;
		mMusicType = type;
		setmCompletionListener(mCompletionListener);
		loadData();
		setAdListenTypeAndId("10", id);
	}

	@Override
	public void setAdListenTypeAndId(String type, String id) {
		super.setAdListenTypeAndId(type, id);
	}

	private void loadData() {
		getMusicList(mGetMusicListListener);
	}

	/**
	 * Page 1 replaces the play list and later pages are appended to it. A null or empty page
	 * signals the end of the list instead. The load listener is called in every case, even with a
	 * null or empty list.
	 */
	private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
		@Override
		public void onGetMusicList(List<Music> musicList) {
			if (musicList != null && !musicList.isEmpty()) {
				if (mPageNo == 1) {
					setPlayList(musicList);
				} else {
					addPlayList(musicList);
				}
				notifyLoadEnd();
			} else {
				notifyPlayListEnd();
			}

			if (mOnLoadMusicListListener != null) {
				mOnLoadMusicListListener.onLoadMusicList(enCodeMusicList(musicList));
			}
		}
	};

	/**
	 * Only error code 50000 is treated as success here: the page is handed to the listener and
	 * kept in mSongList. If songlist is null, neither the listener nor notifyError is called.
	 */
	private void getMusicList(final OnGetMusicListListener listener) {
		getSonglistDetailAsync(mContext, mSonglistId, mPageNo, mPageSize, false,
				new CloundInterface.onGetSonglistDetailListener() {
			public void onGetSonglistDetail(Songlist songlist, int errorCode) {
				List<Music> songs = null;
				if (songlist != null) {
					if (songlist.getErrorCode() == 50000) {
						songs = songlist.getSongs();
						if (listener != null) {
							listener.onGetMusicList(songs);
						}
						mSongList = songlist;
					} else {
						// Undoes the increment from loadMore so a retry asks for the same page
						// again. Example: page 3 fails, mPageNo returns to 2, and the next
						// loadMore requests 3 again. Page 1 is never lowered.
						if (mPageNo > 1) {
							mPageNo--;
						}
						notifyError(songlist.getErrorCode());
					}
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

	@Override
	public void loadMore() {
		// Incremented before loadData because getMusicList reads mPageNo to choose which page to
		// request.
		mPageNo++;
		loadData();
	}

	@Override
	protected boolean hasMore() {
		if (mSongList != null && getCurrentList() != null) {
			if (mSongList.getCount() > getCurrentList().size()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 删除用户收藏的单曲
	 * 
	 * @param context
	 * @param songIds 歌曲ID,以半角逗号分隔
	 */
	public int delCloundSong(final Context context, String songIds) {
		// Returns the response's error code, or -904 without any request when g.a(songIds) holds.
		int result;
		VirtualObject obj = new VirtualObject();
		if (g.a(songIds)) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			songIds = g.b(songIds);
			// The unfavourite log is sent before the request, so it is sent even when the deletion
			// later fails.
			mOnlineDataLog.sendUnfavoriteActionLog(songIds);
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/delSongFavorite?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("songId", songIds);
			// Passes 0L for the time argument, so deletions never use VALID_TIME whatever the
			// caller wants. The same holds for every write call in this class.
			obj = loader.acquire(context, api, param, obj, 0L, 3);

			result = obj.getErrorCode();
		}
		return result;
	}

	public void delCloundSong(final Context context, final String songIds,
			final CloundInterface.onCloundSongDelListener listener) {
		// With no valid token the method returns at once and the listener is never called. The
		// same holds for every async overload below.
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			// Set by run and read by onPostRun, which runs after it.
			int code;

			@Override
			protected void run() {
				code = delCloundSong(context, songIds);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onCloundSongDel(songIds, code);
				}
			}
		});
	}

	/**
	 * 获取用户收藏的单曲列表
	 * 
	 * @param pageNo int 页码,大于等于1
	 * @param pageSize int 每页量,大于等于0
	 */
	public MusicList getCloundSongs(final Context context, int pageNo, int pageSize, boolean force) {
		MusicList musicList = new MusicList();
		// Bad paging returns a fresh MusicList carrying -904 and makes no request; pageSize 0 is
		// accepted.
		if (pageNo >= 1 && pageSize >= 0) {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/getFavoriteSong?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<MusicList> loader = new DataAcquirer<MusicList>();
			param.put("page_no", String.valueOf(pageNo));
			param.put("page_size", String.valueOf(pageSize));
			musicList = loader.acquire(context, api, param, musicList,
					force ? VALID_TIME : 0L, 3);
		} else {
			musicList.setErrorCode(-904);
		}
		return musicList;
	}

	/**
	 * 获取用户收藏的单曲列表
	 * 
	 * @param pageNo int 页码,大于等于1
	 * @param pageSize int 每页量,大于等于0
	 */
	public void getCloundSongs(final Context context, final int pageNo, final int pageSize, final boolean force,
			final CloundInterface.onGetCloundMusicListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getCloundSongs(context, pageNo, pageSize, force);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetCloundMusic(mMusicList);
				}
			}
		});
	}

	/**
	 * 获取用户收藏的单曲列表
	 * 
	 * @param pageNo int 页码,大于等于1
	 * @param pageSize int 每页量,大于等于0
	 */
	final MusicList getCollectSongs(Context context, int pageNo, int pageSize, boolean force) {
		return getCollectSongsImp(context, pageNo, pageSize, force);
	}

	private void getCollectSongsSync(final Context context, final int pageNo, final int pageSize, final boolean force,
			final CloundInterface.onGetCollectSongsListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getCollectSongs(context, pageNo, pageSize, force);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetCollectSongs(mMusicList);
				}
			}
		});
	}

	/**
	 * Identical in shape to getCloundSongs except for the endpoint path.
	 */
	private MusicList getCollectSongsImp(Context context, int pageNo, int pageSize, boolean force) {
		MusicList musicList = new MusicList();
		if (pageNo >= 1 && pageSize >= 0) {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/getcollectsong?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<MusicList> loader = new DataAcquirer<MusicList>();
			param.put("page_no", String.valueOf(pageNo));
			param.put("page_size", String.valueOf(pageSize));

			musicList = loader.acquire(context, api, param, musicList,
					force ? VALID_TIME : 0L, 3);
		} else {
			musicList.setErrorCode(-904);
		}
		return musicList;
	}

	/**
	 * 获取用户创建的歌单列表
	 * 
	 * @param pageNo int 页码,大于等于1
	 * @param pageSize int 每页量,大于等于0,最大50,多余50制动变成50
	 */
	public SonglistList getSonglistLists(Context context, int pageNo, int pageSize, boolean force) {
		SonglistList songlists = new SonglistList();
		if (pageNo >= 1 && pageSize >= 0) {
			// Oversized pages are clamped rather than rejected. Example: pageSize 80 is sent as
			// 50, while 30 is sent unchanged.
			if (pageSize > 50) {
				pageSize = 50;
			}
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/getList?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<SonglistList> loader = new DataAcquirer<SonglistList>();
			param.put("page_no", String.valueOf(pageNo));
			param.put("page_size", String.valueOf(pageSize));
			songlists = loader.acquire(context, api, param, songlists,
					force ? VALID_TIME : 0L, 3);
		} else {
			songlists.setErrorCode(-904);
		}
		return songlists;
	}

	/**
	 * 获取用户创建的歌单列表
	 * 
	 * @param pageNo int 页码,大于等于1
	 * @param pageSize int 每页量,大于等于0,最大50,多余50制动变成50
	 */
	public void getSonglistLists(final Context context, final int pageNo, final int pageSize, final boolean force,
			final CloundInterface.onGetSonglistListsListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			SonglistList songlists;

			@Override
			protected void run() {
				songlists = getSonglistLists(context, pageNo, pageSize, force);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetSonglistLists(songlists);
				}
			}
		});
	}

	/**
	 * 获取歌单详情
	 * 
	 * @param id 列表ID
	 * @param pageNo int 页码
	 * @param pageSize int 每页量,最大50,多余50制动变成50
	 */
	final Songlist getSonglistDetail(Context context, String id, int pageNo, int pageSize, boolean force) {
		Songlist songlist = new Songlist();
		if (g.a(id)) {
			songlist.setErrorCode(-904);
			return songlist;
		}

		if (pageSize > 50) {
			pageSize = 50;
		}
		final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/getListInfo?";
		final HashMap<String, String> param = new HashMap<String, String>();
		final DataAcquirer<Songlist> loader = new DataAcquirer<Songlist>();
		param.put("id", id);
		// Asks for the songs to come with the list info, so the result holds the page of Music
		// that getMusicList feeds to playback.
		param.put("with_song", "1");
		param.put("page_no", String.valueOf(pageNo));
		param.put("page_size", String.valueOf(pageSize));
		songlist = loader.acquire(context, api, param, songlist, force ? VALID_TIME : 0L,
				3);
		return songlist;
	}

	private void getSonglistDetailAsync(final Context context, final String id, final int pageNo, final int pageSize,
			final boolean force, final CloundInterface.onGetSonglistDetailListener listener) {
		if (!isValid(context)) {
			return;
		}
		// onPostRun calls songlist.getErrorCode() directly, so the listener receives both the
		// Songlist object and its code.
		DataRequestThreadPool.submit(new Job() {
			Songlist songlist;

			@Override
			protected void run() {
				songlist = getSonglistDetail(context, id, pageNo, pageSize, force);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetSonglistDetail(songlist, songlist.getErrorCode());
				}
			}
		});
	}

	/**
	 * 给用户收藏添加一首歌
	 * 
	 * @param songIds 歌曲ID,以半角逗号分隔,每次最多100个
	 */
	public int addCloundSong(Context context, String songIds) {
		// Returns the response's error code, or -904 without a request when g.a(songIds) holds or
		// there are more than 100 ids.
		int result;
		VirtualObject obj = new VirtualObject();
		if (g.a(songIds)) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			songIds = g.b(songIds);
			// The count is taken after g.b transforms the ids. String.split drops trailing empty
			// strings, so "1,2,3" and "1,2,3," both count as 3.
			final String[] idsSet = songIds.split(",");
			if (idsSet.length > 100) {
				obj.setErrorCode(-904);
				result = obj.getErrorCode();
			} else {
				// The favourite log is sent only once the id count has passed the check, just
				// before the request.
				mOnlineDataLog.sendFavoriteActionLog(songIds);
				final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/addSongFavorite?";
				final HashMap<String, String> param = new HashMap<String, String>();
				final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
				param.put("songId", songIds);
				obj = loader.acquire(context, api, param, obj, 0L, 3);
				result = obj.getErrorCode();
			}
		}
		return result;
	}

	public void addCloundSong(final Context context, final String songIds,
			final CloundInterface.onCloundSongAddListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = addCloundSong(context, songIds);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onCloundSongAdd(songIds, code);
				}
			}
		});
	}

	/**
	 * 查询用户收藏是否有此歌曲
	 * 
	 * @param songId 歌曲ID
	 */
	public int isInClound(Context context, String songId) {
		// Returns isFavSong rather than the error code. On an input rejected by g.a, the result is
		// whatever isFavSong holds in a freshly built VirtualObject.
		VirtualObject obj = new VirtualObject();
		// The id is stored on the object that is passed into acquire, so the song id is carried
		// alongside the item parameter.
		obj.id = songId;
		int result;
		if (g.a(songId)) {
			obj.setErrorCode(-904);
			result = obj.isFavSong;
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/isFavorite?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("item", songId);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
			result = obj.isFavSong;
		}
		return result;
	}

	public void isInClound(final Context context, final String songId,
			final CloundInterface.isCloundSongListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = isInClound(context, songId);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.isCloundSong(songId, code);
				}
			}
		});
	}

	/**
	 * 添加歌单
	 * 
	 * @param title 歌单名称,最多30个字符
	 */
	public VirtualObject addSonglist(Context context, String title) {
		// Returns the whole object rather than a code because the async overload needs songListId
		// from the response to report the new list's id.
		VirtualObject obj = new VirtualObject();
		// The 30-character limit counts String.length units. When g.a(title) holds, the || skips
		// the length call.
		if (g.a(title) || title.length() > 30) {
			obj.setErrorCode(-904);
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/addList?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("title", title);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
		}
		return obj;
	}

	public void addSonglist(final Context context, final String title,
			final CloundInterface.onAddSonglistListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			VirtualObject obj;

			@Override
			protected void run() {
				obj = addSonglist(context, title);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					// On a rejected title, songListId is read from a fresh VirtualObject, while
					// the error code is -904.
					listener.onAddSonglist(obj.songListId, obj.getErrorCode());
				}
			}
		});
	}

	/**
	 * 删除歌单
	 * 
	 * @param id 列表ID
	 */
	public int delSonglist(Context context, String id) {
		// Returns the server's error code, or -904 without a request when g.a(id) holds.
		int result;
		VirtualObject obj = new VirtualObject();
		if (g.a(id)) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/delList?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("id", id);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
			result = obj.getErrorCode();
		}
		return result;
	}

	public void delSonglist(final Context context, final String id,
			final CloundInterface.onDelSonglistListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = delSonglist(context, id);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onDelSonglist(id, code);
				}
			}
		});
	}

	/**
	 * 修改歌单名称
	 * 
	 * @param id 列表ID
	 * @param title 歌单名称,最多30个字符
	 */
	public int updateSonglist(Context context, String id, String title) {
		int result;
		VirtualObject obj = new VirtualObject();
		// Both the id and the title must pass g.a, and the title must be at most 30 characters;
		// otherwise the result is -904.
		if (g.a(id) || g.a(title) || title.length() > 30) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/upList?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("id", id);
			param.put("title", title);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
			result = obj.getErrorCode();
		}
		return result;
	}

	public void updateSonglist(final Context context, final String id, final String title,
			final CloundInterface.onUpdateSonglistListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = updateSonglist(context, id, title);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onUpdateSonglistName(id, code);
				}
			}
		});
	}

	/**
	 * 添加歌曲到歌单
	 * 
	 * @param id 列表ID
	 * @param songIds 歌曲ID,以半角逗号分隔,每次最多100个
	 */
	public int addSongToSonglist(Context context, String id, String songIds) {
		int result;
		VirtualObject obj = new VirtualObject();
		// Unlike addCloundSong, the ids are counted and sent exactly as given, with no g.b step
		// and no log. More than 100 pieces after splitting on commas gives -904.
		if (g.a(id) || g.a(songIds) || songIds.split(",").length > 100) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/addListSong?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("id", id);
			param.put("songId", songIds);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
			result = obj.getErrorCode();
		}
		return result;
	}

	/**
	 * The listener receives the songlist id and the ids string as passed in, together with the
	 * result code.
	 */
	public void addSongToSonglist(final Context context, final String songlistId, final String songIds,
			final CloundInterface.onAddSongToSonglistListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = addSongToSonglist(context, songlistId, songIds);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onAddSongToSonglist(songlistId, songIds, code);
				}
			}
		});
	}

	/**
	 * 从歌单中删除歌曲
	 * 
	 * @param songlistId 列表ID
	 * @param songIds 歌曲ID,以半角逗号分隔,每次最多100个
	 */
	public int delSongInSonglist(Context context, String songlistId, String songIds) {
		int result;
		VirtualObject obj = new VirtualObject();
		// Uses the same checks as addSongToSonglist: g.a on both arguments and at most 100
		// comma-separated ids.
		if (g.a(songlistId) || g.a(songIds) || songIds.split(",").length > 100) {
			obj.setErrorCode(-904);
			result = obj.getErrorCode();
		} else {
			final String api = "https://openapi.baidu.com/rest/2.0/music/favorite/delListSong?";
			final HashMap<String, String> param = new HashMap<String, String>();
			final DataAcquirer<VirtualObject> loader = new DataAcquirer<VirtualObject>();
			param.put("id", songlistId);
			param.put("songId", songIds);
			obj = loader.acquire(context, api, param, obj, 0L, 3);
			result = obj.getErrorCode();
		}
		return result;
	}

	public void delSongInSonglist(final Context context, final String songlistId, final String songIds,
			final CloundInterface.onDelSongInSonglistListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			int code;

			@Override
			protected void run() {
				code = delSongInSonglist(context, songlistId, songIds);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onDelSongInSonglist(songlistId, songIds, code);
				}
			}
		});
	}

	/**
	 * A token result of 0 or less is reported through the SDK interface's onAccountTokenInvalid
	 * before false is returned. Every async overload calls this first, and this one place decides
	 * whether a request is made at all.
	 */
	private boolean isValid(Context context) {
		if (OAuthHelper.validate(context, "user_implicit_grant_token") <= 0L) {
			SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
			return false;
		}
		return true;
	}
}
