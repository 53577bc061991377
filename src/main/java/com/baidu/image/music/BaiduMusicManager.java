/*
 * Starts and stops the music SDK through one shared instance. init builds that instance with the
 * application context and runs setup; release tears the SDK engine down. setup initializes the
 * engine with a permission list, asks for authorization when the token check falls short, and
 * prepares the playing-list player.
 */
package com.baidu.image.music;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;
import com.baidu.music.SDKEngine;
import com.baidu.music.SDKInterface;
import com.baidu.music.manager.OAuthManager;
import com.baidu.music.onlinedata.PlayinglistManager;

public class BaiduMusicManager implements SDKInterface {
	private static BaiduMusicManager instance;
	private static final String PASSWD = "YOUR_SECRET_KEY";
	private Context context;
	private SDKEngine sdkEngine; // 对接百度音乐SDK需创建
	private OAuthManager oAuthManager;

	public BaiduMusicManager(Context context) {
		this.context = context;
	}

	/**
	 * A call after the first does nothing, and release does not clear instance, so a later init
	 * will not run setup again.
	 */
	public static void init() {
		if (instance == null) {
			instance = new BaiduMusicManager(BaiduImageApplication.getAppContext());
			instance.setup();
		}
	}

	public static void release() {
		if (null != instance) {
			instance.shutdown();
		}
	}

	private void setup() {
		sdkEngine = SDKEngine.getInstance();
		// The scopes are joined into one comma-separated string, which is passed to init.
		String permition = "music_media_basic," + "music_musicdata_basic,"
				+ "music_search_basic," + "music_media_premium,"
				+ "music_audio_premium," + "music_audio_hq";
		sdkEngine.init(context, "YOUR_API_KEY", PASSWD, permition,
				this);

		oAuthManager = OAuthManager.getInstance(context);
		long expiresIn = oAuthManager.validate();
		// When validate returns less than 120*60*60 = 432000, authorization is started, with this
		// object handed to the finish listener.
		if (expiresIn < 120 * 60 * 60) {
			oAuthManager.authorize(new AuthorizeFinishListener(this));
		}
		PlayinglistManager playlistManager = PlayinglistManager.getInstance(context);
		playlistManager.initPlayer(context);
	}

	public void shutdown() {
		if (sdkEngine != null) {
			sdkEngine.destory();
		}
	}

	@Override
	public void onAccountTokenInvalid() {

	}

	@Override
	public void onOrdinaryInvalid() {

	}
}
