/*
 * Fetches a page of newly arrived music from the open API. getFreshMusicListSync blocks until the
 * result is back; getFreshMusicListAsync runs the same call inside a Job on DataRequestThreadPool
 * and hands the result to the listener in onPostRun.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.MusicList;

import java.util.HashMap;

public class FreshMusicManager {

	/**
	 * 30 minutes in milliseconds (1000 * 60 * 30 = 1,800,000), passed to DataAcquirer.acquire with
	 * every request.
	 */
	private static final long VALID_TIME = 1000 * 60 * 30;
	private static volatile FreshMusicManager instance;

	public interface FreshMusicListener {
		public void onGetFreshMusic(MusicList freshMusics);
	}

	protected FreshMusicManager(Context context) {
	}

	public void getFreshMusicListAsync(final Context context, final int pageSize,
			final FreshMusicListener listener) {

		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			final protected void run() {
				mMusicList = getFreshMusicListSync(context, pageSize);
			}

			@Override
			final protected void onPostRun() {
				if (listener != null) {
					listener.onGetFreshMusic(mMusicList);
				}
			}
		});
	}

	public MusicList getFreshMusicListSync(Context context, int pageSize) {

		MusicList musicList = new MusicList();
		// A negative size returns error code -904 at once, with no request. Zero is not rejected
		// here and goes on to MusicHelper.getPageSize.
		if (pageSize < 0) {
			musicList.setErrorCode(-904);
			return musicList;
		}
		pageSize = MusicHelper.getPageSize(pageSize);
		HashMap<String, String> otherParam = new HashMap<String, String>();
		otherParam.put("page_size", String.valueOf(pageSize));
		return (new DataAcquirer<MusicList>()).acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/plaza/newarrival?", otherParam, musicList,
				VALID_TIME);
	}

	protected static FreshMusicManager getInstance(Context context) {
		if (instance == null) {
			synchronized (FreshMusicManager.class) {
				instance = new FreshMusicManager(context);
			}
		}

		return instance;
	}
}
