/*
 * Holds the single engine that, when first constructed, sends launch and start logs and starts ad
 * requests, then acts as one entry point to the feature managers. Each getter forwards the Context
 * it receives to that manager's own static accessor, so the engine keeps no manager references.
 * Callers reach it through getInstance, and the start-up work in init runs only when that instance
 * is first built.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.FirmPaymentManager;
import com.baidu.music.model.AdTactics;

public class OnlineManagerEngine {
	/**
	 * Volatile so the double-checked locking in getInstance cannot publish a partly constructed
	 * engine.
	 */
	private static volatile OnlineManagerEngine instance;

	private OnlineManagerEngine(Context context) {
		init(context);
	}

	/**
	 * Both log calls go through OnlineDataLog.createInstance(context). The ad tactics request is
	 * given an empty callback, so its result is not used here.
	 */
	private void init(Context context) {
        OnlineDataLog.createInstance(context).sendFirstLaunch();
		OnlineDataLog.createInstance(context).sendStartLog();
		getAdManager(context).sendAdStartAsync();
		getAdManager(context).getAdvertiseMentAsync(context, new AdvertiseMentManager.AdvertiseMentTacticsCallback() {
			@Override
			public void onGetAdTactics(AdTactics at) {
			}
		});
	}

	public void releaseEngine() {
	}

	/**
	 * Only the first call's Context reaches the constructor and init; later calls return the
	 * existing engine unchanged.
	 */
	public static OnlineManagerEngine getInstance(Context context) {
		if (instance != null)
			return instance;
		else {
			synchronized (OnlineManagerEngine.class) {
				if (instance == null) {
					instance = new OnlineManagerEngine(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Each getter passes the Context given to it, not the one the engine was built with, to the
	 * manager's accessor.
	 */
	public SearchManager getSearchManager(Context context) {
		return SearchManager.getSearchManagerInstance(context);
	}

	public RadioManager getRadioManager(Context context) {
		return RadioManager.getRadioInstance(context);
	}
	
	public MusicManager getMusicManager(Context context) {
		return MusicManager.getInstance(context);
	}

	public TopListManager getTopListManager(Context context) {
		return TopListManager.getTopListInstance(context);
	}

	public ArtistManager getArtistManager(Context context) {
		return ArtistManager.getArtistManagerInstance(context);
	}

	public TopicManager getTopicManager(Context context) {
		return TopicManager.getTopicManagerInstance(context);
	}

	public AlbumManager getAlbumManager(Context context) {
		return AlbumManager.getAlbumManagerInstance(context);
	}
	
	public LyricManager getLyricManager(Context context) {
		return LyricManager.getInstance(context);
	}
	
	public HDMusicManager getHDMusicManager(Context context) {
		return HDMusicManager.getHDMusicManagerInstance(context);
	}

	public TagManager getTagManager(Context context) {
		return TagManager.getTagManagerInstance(context);
	}
	
	public FocusManager getFocusManager(Context context) {
		return FocusManager.getInstance(context);
	}
	
	public FreshMusicManager getFreshMusicManager(Context context) {
		return FreshMusicManager.getInstance(context);
	}

	public CloundManager getCloundManager(Context context) {
		return CloundManager.getCloundInstance(context);
	}
	
	public PlaylistManager getPlayListManager(Context context) {
		return PlaylistManager.getPlaylistInstance(context);
	}

	public FirmPaymentManager getFirmPaymentManager(Context context) {
		return FirmPaymentManager.getInstance(context);
	}

	public LosslessManager getLosslessManager(Context context) {
		return LosslessManager.getInstance(context);
	}

	/**
	 * init calls this getter for both ad requests at start-up.
	 */
	public AdvertiseMentManager getAdManager(Context context){
        return AdvertiseMentManager.getInstance(context);
	}
	
	public SceneManager getSceneManager(Context context){
        return SceneManager.getSceneManagerInstance(context);
	}

	public VoiceManager getVoiceManager(Context context) {
		return VoiceManager.getVoiceManagerInstance(context);
	}
}
