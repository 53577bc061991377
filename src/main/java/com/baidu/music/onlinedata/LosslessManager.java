/*
 * Wraps open-API calls for lossless music: a hot list (with or without paging), the signed-in
 * user's lossless songs, and the play info of one song. Each call has a blocking form and a form
 * that runs it in a Job on DataRequestThreadPool and reports through a listener in onPostRun. The
 * two user-specific async calls first check the implicit-grant token through isValid, and submit
 * nothing when the check fails.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

public class LosslessManager {

	/**
	 * One minute in milliseconds (1000 * 60 = 60,000), passed to every acquire call here.
	 */
	private static final long VALID_TIME = 1000 * 60;
	private static volatile LosslessManager instance;

	/**
	 * Double-checked creation on the volatile instance; the constructor does not keep the context.
	 */
	protected static LosslessManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		} else {
			synchronized (LosslessManager.class) {
				if (instance == null) {
					instance = new LosslessManager(context);
				}
			}
			LogUtil.d("LosslessManager", "getInstance");
			return instance;
		}

	}

	private LosslessManager(Context context) {
	}

	/**
	 * Unlike the paged hot list, there is no range check here: pageNo and pageSize go to the https
	 * endpoint as given. This call and getLosslessMusicImp also pass a trailing argument 3 to
	 * acquire, which the hot-list calls leave out.
	 */
	final MusicList getUserSongListImp(Context context, int pageNo,
			int pageSize) {

		MusicList musicList = new MusicList();
		HashMap<String, String> otherParam = new HashMap<String, String>();
		otherParam.put("page_no", String.valueOf(pageNo));
		otherParam.put("page_size", String.valueOf(pageSize));

		return (new DataAcquirer<MusicList>()).acquire(context,
				"https://openapi.baidu.com/rest/2.0/music/lossless/usersonglist?", otherParam, musicList,
				VALID_TIME, 3);

	}

	public MusicList getUserSongList(Context context, int pageNo, int pageSize) {
		return getUserSongListImp(context, pageNo, pageSize);
	}

	/**
	 * Despite its name, this returns at once: the request runs in a Job, and the result reaches
	 * onGetUserSongList. If the token check fails, the listener is never called.
	 */
	public void getUserSongListSync(final Context context, final int pageNo,
			final int pageSize, final LosslessListener listener) {
		if (!isValid(context)) {
			return;
		}
		DataRequestThreadPool.submit(new Job() {
			// Starts as an empty list so the field is non-null before run assigns it.
			MusicList list = new MusicList();

			@Override
			final protected void run() {
				list = getUserSongListImp(context, pageNo, pageSize);
			}

			@Override
			final protected void onPostRun() {
				if (listener != null) {
					listener.onGetUserSongList(list);
				}

			}
		});
	}

	public void getLosslessMusicSync(final Context context, final long songId,
			final LosslessListener listener) {

		if (!isValid(context)) {
			return;
		}

		DataRequestThreadPool.submit(new Job() {

			Music music = new Music();

			@Override
			final protected void run() {
				music = getLosslessMusic(context, songId);
			}

			@Override
			final protected void onPostRun() {
				if (listener != null) {
					listener.onGetLosslessMusic(music);
				}

			}
		});

	}

	public Music getLosslessMusic(Context context, long songId) {

		return getLosslessMusicImp(context, songId);
	}

	private Music getLosslessMusicImp(Context context, long songId) {

		Music music = new Music();

		HashMap<String, String> otherParam = new HashMap<String, String>();
		otherParam.put("song_id", String.valueOf(songId));
		// The bitrate is set on the Music passed to acquire, before the request is made.
		music.bitrate = "1000";

		return (new DataAcquirer<Music>()).acquire(context,
				"https://openapi.baidu.com/rest/2.0/music/lossless/playinfo?", otherParam, music,
				VALID_TIME, 3);

	}

	private boolean isValid(Context context) {
		// A non-positive result counts as an invalid token: the SDK interface gets
		// onAccountTokenInvalid and the caller gets false.
		long t = OAuthHelper.validate(context,
				"user_implicit_grant_token");
		if (t <= 0) {
			SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
			return false;
		}
		return true;
	}

	/**
	 * Used by the hot-list async calls; LosslessListener serves the user song list and
	 * single-track calls.
	 */
	public interface LossLessMusicListener {
		public void onGetLossLessMusicList(MusicList lossLessMusics);
	}

	public interface LosslessListener {

		public void onGetUserSongList(MusicList lossLessMusics);

		public void onGetLosslessMusic(Music music);

	}

	public MusicList getLossLessMusicList(Context context) {

		MusicList musicList = new MusicList();

		return (new DataAcquirer<MusicList>()).acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/hot/highsong?", null, musicList, VALID_TIME);
	}

	public MusicList getLossLessMusicList(Context context, int pageNo,
			int pageSize) {

		MusicList musicList = new MusicList();
		// Non-positive paging returns -904 with no request; valid paging also sends ver=2.
		if (pageNo <= 0 || pageSize <= 0) {
			musicList.setErrorCode(-904);
			return musicList;
		}
		HashMap<String, String> otherParam = new HashMap<String, String>();
		otherParam.put("page_no", String.valueOf(pageNo));
		otherParam.put("page_size", String.valueOf(pageSize));
		otherParam.put("ver", "2");

		return (new DataAcquirer<MusicList>()).acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/hot/highsong?", otherParam, musicList,
				VALID_TIME);
	}

	public void getLossLessMusicListAsync(final Context context,
			final int pageNo, final int pageSize,
			final LossLessMusicListener listener) {

		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			final protected void run() {
				mMusicList = getLossLessMusicList(context, pageNo, pageSize);
			}

			@Override
			final protected void onPostRun() {
				if (listener != null) {
					listener.onGetLossLessMusicList(mMusicList);
				}
			}
		});
	}

	public void getLossLessMusicListAsync(final Context context,
			final LossLessMusicListener listener) {

		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			final protected void run() {
				mMusicList = getLossLessMusicList(context);
			}

			@Override
			final protected void onPostRun() {
				if (listener != null) {
					listener.onGetLossLessMusicList(mMusicList);
				}
			}
		});
	}

}
