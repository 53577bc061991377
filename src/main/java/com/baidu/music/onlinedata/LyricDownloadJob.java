/*
 * Runs one lyric download as a Job. run calls LyricManager.downloadLyricSync with the title,
 * artist and directory, and onPostRun gives the listener the path plus the recorded state.
 */
package com.baidu.music.onlinedata;

import com.baidu.music.manager.Job;

//歌词下载Job
class LyricDownloadJob extends Job {
	final LyricManager lyricManager;
	private final String musicTitle;
	private final String artist;
	private final String dirPath;
	private final LyricManager.LyricDownloadListener listener;
	private LyricManager.State mState;
	private String mLyricPath;

	LyricDownloadJob(LyricManager lyricManager, String musicTitle,
			String artist, String dirPath, LyricManager.LyricDownloadListener listener) {
		this.lyricManager = lyricManager;
		this.musicTitle = musicTitle;
		this.artist = artist;
		this.dirPath = dirPath;
		this.listener = listener;
		// State is an inner class of LyricManager, so it is created through that instance. The
		// same object goes to downloadLyricSync and is read back in onPostRun.
		mState = lyricManager.new State();
	}

	@Override
	final public void run() {
		mLyricPath = lyricManager.downloadLyricSync(musicTitle, artist, dirPath,
				mState);
	}

	@Override
	final protected void onPostRun() {
		if (listener != null) {
			listener.onDownloaded(mState.getState(), mLyricPath, musicTitle,
					artist);
		}
	}
}
