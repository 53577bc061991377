/*
 * Plays an online scene page by page and wraps several remote music API requests (scene song
 * pages, scene search, smart matching, default scene lists) in sync and async forms. Each sync
 * method builds a parameter map and fetches through DataAcquirer. Each async variant submits a Job
 * to DataRequestThreadPool that calls the sync method in run and hands the result to a listener in
 * onPostRun. For playback, playScene resets paging and bumps a generation counter, then
 * getMusicList fetches a page and mGetMusicListListener replaces or extends the inherited play
 * list. The completion listener then moves playback on with playNext.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.DefaultSceneList;
import com.baidu.music.model.Music;
import com.baidu.music.model.Scene;
import com.baidu.music.model.SceneSongList;
import com.baidu.music.model.SearchSceneResult;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *描述 场景管理类
 */
public class SceneManager extends PlayinglistManager {

	private String tag = SceneManager.class.getSimpleName();

	private String tagg = "SceneManagerVoice";
	private String mSceneid;
	/**
	 * Cache time passed to DataAcquirer for scene pages, smart matching and default lists; scene
	 * search passes 0L instead.
	 */
	private static final long CACHE_TIME_ONE_SECOND = 1 * 1000;
	private Context mContext;
	/**
	 * Volatile so the unlocked first check in getSceneManagerInstance sees a fully constructed
	 * instance.
	 */
	private static volatile SceneManager instance;

	/** 枚举类,设备类型 */
	public static enum DeviceType {
		/** 盒子类型 */
		box,
		/** 蓝牙耳机类型 */
		headset,
		/** 车载类型 */
		vehicle,
		/** 家具类型 */
		furnture,
		/** 其他 */
		other;
	}

	/**
	 * Codes sent as the devicetype request parameter; getEnumTypeValue picks one per DeviceType.
	 */
	private static String BOXTYPE = "1";
	private static String HEADSETTYPE = "2";
	private static String VEHICLETYPE = "3";
	private static String FURNTURETYPE = "4";
	private static String OTHERTYPE = "5";

	private SceneManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Double-checked locking: only the context from the first call is stored, and later calls
	 * ignore their context argument.
	 */
	protected static SceneManager getSceneManagerInstance(Context context) {
		if (null != instance) {
			return instance;
		}
		synchronized (SceneManager.class) {
			if (instance == null) {
				instance = new SceneManager(context);
			}
		}
		return instance;

	}

	/**
	 * @param sceneid
	 */
	public void playScene(String sceneid) {
		mSceneid = sceneid;
		// Bumping the generation makes getMusicList drop any response still pending for a
		// previously played scene.
		mSceneGeneration++;
		mMusicType = MusicListType.play;
		setmCompletionListener(mCompletionListener);
		// Starting at page 1 makes the response handler replace the play list and start playback
		// instead of appending.
		mPageNo = 1;
		loadData();
		setAdListenTypeAndId("6", sceneid);
	}

	/*
	 * 设置场景或者歌单 精彩推荐位置信息
	 *
	 * @param adType 广告类型
	 *
	 * @param adPosition 广告位置信息
	 */
	@Override
	public void setAdListenTypeAndId(String adType, String adPosition) {
		super.setAdListenTypeAndId(adType, adPosition);
	}

	/**
	 * mPageNo is the page to request next; mResponsePageNo is the page of the last accepted
	 * response and decides replace versus append.
	 */
	int mPageNo = 1;
	private int mPageSize = 50;
	private int mSceneGeneration = 0;
	private int mResponsePageNo = 1;

	private void loadData() {
		getMusicList(mGetMusicListListener);
	}

	@Override
	public void loadMore() {
		// The page is advanced before requesting; on failure getMusicList steps it back, so if
		// page 3 fails mPageNo returns to 2 and the next loadMore asks for page 3 again.
		mPageNo++;
		loadData();
	}

	/**
	 * 获取场景/歌单/心情列表
	 *
	 * @param listener
	 */
	private void getMusicList(final OnGetMusicListListener listener) {
		// Generation and page are captured at request time, so the callback can detect a newer
		// playScene and record which page actually arrived.
		final int generation = mSceneGeneration;
		final int pageNo = mPageNo;
		getSceneMusicListAsync(mSceneid, pageNo, mPageSize,
				new SceneMusicListListener() {

					@Override
					public void onGetSceneMusicList(Scene scene) {
						if (generation != mSceneGeneration) {
							return;
						}
						// Error code 50000 is the only response treated as success here.
						if (null != scene && scene.getErrorCode() == 50000) {
							List<Music> list = scene.getItems();
							mResponsePageNo = pageNo;
							if(listener!=null){
								listener.onGetMusicList(list);
							}
						} else {
							// A null scene still rolls the page back but reports no error.
							if (mPageNo > 1) {
								mPageNo--;
							}
							if (null != scene) {
								notifyError(scene.getErrorCode());
							}
						}

					}

				});
	}

	private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

		@Override
		public void onGetMusicList(List<Music> list) {
			// A null or empty page is taken as the end of the list rather than an error.
			if (null != list && !list.isEmpty()) {
				// The first page replaces the list and starts playing its current item; later
				// pages are appended without interrupting playback.
				if (mResponsePageNo == 1) {
					setPlayList(list);
					playCurrent();
				} else {
					addPlayList(list);
				}
				notifyLoadEnd();
			} else {
				notifyPlayListEnd();
			}
		}
	};
	//语音相关
	private boolean asrWorking = false;

	/**
	 * Registered by playScene, so each finished track moves to the next item in the scene's list.
	 */
	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

		@Override
		public void onCompletion() {
			playNext();
		}
	};

	public interface SceneMusicListListener {
		public void onGetSceneMusicList(Scene scene);
	}

	final Scene getSceneMusicListSync(String sceneId, int pageNo, int size) {
		Scene scene = new Scene();
		// The requested size is normalised by MusicHelper.getPageSize before it is sent.
		size = MusicHelper.getPageSize(size);
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag", "0");
		params.put("scene_id", String.valueOf(sceneId));
		params.put("item_id", "0");
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(size));
		
		// The empty Scene built above is passed to acquire, and whatever acquire returns is what
		// the caller gets.
		scene = new DataAcquirer<Scene>().acquire(mContext,
				"http://openapi.baidu.com/rest/2.0/music/song/getSmartSongList?", params,
				scene, CACHE_TIME_ONE_SECOND);
		return scene;
	}

	private void getSceneMusicListAsync(final String sceneId, final int pageNo,
			final int size, final SceneMusicListListener listener) {
		// run performs the blocking fetch on the pool; onPostRun then passes the stored result,
		// possibly null, to the listener.
		DataRequestThreadPool.submit(new Job() {
			Scene mScene;

			@Override
			protected void run() {
				mScene = getSceneMusicListSync(sceneId, pageNo, size);
			}

			@Override
			protected void onPostRun() {
				if(listener!=null){
					listener.onGetSceneMusicList(mScene);
				}
			}
		});
	}

	public interface SearchSceneCallBackListener {

		public void onResult(SearchSceneResult searchResult);
	}

	/**
	 * 描述 根据情绪搜索
	 * 
	 * @param searchtext
	 */
	public void searchSceneAsync(String searchtext,
			final SearchSceneCallBackListener listener) {
		searchScenesAsync(null, null, null, searchtext, listener);
	}

	/**
	 * 
	 * @param scene
	 * @param song
	 * @param singer
	 * @param searchtext
	 * @param listener
	 */
	public void searchScenesAsync(final String scene, final String song,
			final String singer, final String searchtext,
			final SearchSceneCallBackListener listener) {
		DataRequestThreadPool.submit(new Job() {
			SearchSceneResult searchSceneResult;

			@Override
			protected void run() {
				searchSceneResult = searchSceneSync(scene, song, singer,
						searchtext);
			}

			@Override
			protected void onPostRun() {
				// On code 50000 the full result is delivered if any of scene infos, albums,
				// artists or musics is non-empty, checked in that order; if all are empty the
				// listener gets null. Any other code calls notifyError and still delivers the
				// result, and a null result reaches no listener.
				if (null != searchSceneResult
						&& searchSceneResult.getErrorCode() == 50000) {
					if (null != searchSceneResult.mSceneInfos
							&& searchSceneResult.mSceneInfos.size() > 0) {
						if(listener!=null){
							listener.onResult(searchSceneResult);
						}
					} else if (null != searchSceneResult.mAlbums
							&& searchSceneResult.mAlbums.size() > 0) {
						if(listener!=null){
							listener.onResult(searchSceneResult);
						}
					} else if (null != searchSceneResult.mArtists
							&& searchSceneResult.mArtists.size() > 0) {
						if(listener!=null){
							listener.onResult(searchSceneResult);
						}
					} else if (null != searchSceneResult.mMusics
							&& searchSceneResult.mMusics.size() > 0) {
						if(listener!=null){
							listener.onResult(searchSceneResult);
						}
					} else {
						if(listener!=null){
							listener.onResult(null);
						}
					}
				} else if (null != searchSceneResult) {
					notifyError(searchSceneResult.getErrorCode());
					if(listener!=null){
						listener.onResult(searchSceneResult);
					}
				}

			}

		});
	}

	final SearchSceneResult searchSceneSync(String scene, String song,
			String singer, String searchtext) {
		SearchSceneResult searchSceneResult = new SearchSceneResult();
		Map<String, String> params = new HashMap<String, String>();
		// raw_text is sent only when g.a returns false for the text; the scene, song and singer
		// arguments are not sent.
		if (!g.a(searchtext)) {
			params.put("raw_text", searchtext);
		}
		params.put("from", "android");
		searchSceneResult = new DataAcquirer<SearchSceneResult>().acquire(
				mContext, "http://openapi.baidu.com/rest/2.0/music/search/scene?",
				params, searchSceneResult, 0L);
		return searchSceneResult;
	}

	/**
	 * 描述 根据场景信息获取对应歌曲列表
	 * 
	 * @param songinfos
	 * @return
	 */
	public SceneSongList smartMatchSync(String songinfos) {

		SceneSongList list = new SceneSongList();
		Map<String, String> params = new HashMap<String, String>();// 参数集合
		params.put("songInfos", songinfos);
		list = new DataAcquirer<SceneSongList>().acquire(mContext,
				"http://openapi.baidu.com/rest/2.0/music/scene/smartMatch?", params,
				list, CACHE_TIME_ONE_SECOND);
		return list;
	}

	/**
	 * 描述 根据场景信息获取对应歌曲列表
	 * 
	 * @param songinfos
	 * @param listener
	 */
	public void smartMatchAsync(final String songinfos,
			final SmartMatchListener listener) {
		DataRequestThreadPool.submit(new Job() {
			SceneSongList mSceneSongList;

			@Override
			protected void run() {
					mSceneSongList = smartMatchSync(songinfos);
			}

			@Override
			protected void onPostRun() {
				if(listener!=null){
					listener.onMatchFinish(mSceneSongList);
				}
			}
		});

	}

	public interface SmartMatchListener {
		public void onMatchFinish(SceneSongList list);
	}

	/**
	 * 描述 获取默认场景列表
	 * 
	 * @param type
	 * @return
	 */
	public DefaultSceneList getDefaultSceneListSync(DeviceType type) {
		Map<String, String> params = new HashMap<String, String>();// 参数集合
		// A null or unmatched type yields a null devicetype value from getEnumTypeValue.
		params.put("devicetype", getEnumTypeValue(type));
		params.put("cuid", DeviceUtil.getDeviceId(mContext));
		params.put("from", "android");

		DefaultSceneList list = new DefaultSceneList();
		list = new DataAcquirer<DefaultSceneList>().acquire(mContext,
				"http://openapi.baidu.com/rest/2.0/music/scene/getCategorySceneList?", params,
				list, CACHE_TIME_ONE_SECOND);
		return list;
	}

	/**
	 * 描述 获取默认场景列表
	 * 
	 * @param listener
	 * @param type
	 */
	public void getDefaultSceneListAsync(final SceneListListener listener,
			final DeviceType type) {

		DataRequestThreadPool.submit(new Job() {
			DefaultSceneList mDefaultSceneList;

			@Override
			protected void run() {
				mDefaultSceneList = getDefaultSceneListSync(type);
			}

			@Override
			protected void onPostRun() {
				if(listener!=null){
					listener.onGetDefaultSceneList(mDefaultSceneList);
				}
			}

		});

	}

	/**
	 * 场景列表回调
	 */
	public interface SceneListListener {

		/** 当获得了场景列表 */
		public void onGetDefaultSceneList(DefaultSceneList scenelist);
	}

	/**
	 * Switching on a null type throws NullPointerException; every declared constant maps to its
	 * code.
	 */
	private String getEnumTypeValue(DeviceType type) {
		String devicewtype = null;
		switch (type) {
		case box:
			devicewtype = BOXTYPE;
			break;
		case headset:
			devicewtype = HEADSETTYPE;
			break;
		case vehicle:
			devicewtype = VEHICLETYPE;
			break;
		case furnture:
			devicewtype = FURNTURETYPE;
			break;
		case other:
			devicewtype = OTHERTYPE;
		}
		return devicewtype;
	}
}
