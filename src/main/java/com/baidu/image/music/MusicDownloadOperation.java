/*
 * Downloads one song through the music SDK's DownloadManager into the music cache directory and
 * reports the outcome. doWork registers this object as the listener and queues the download keyed
 * by the song's id. The SDK then calls onDownloadStatusChanged, which renames a finished file to
 * the item's local path and posts a MusicDownloadState to the owner. The song id must be a numeric
 * string, because it is parsed with Long.parseLong.
 */
package com.baidu.image.music;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.music.manager.DownloadManager;
import com.baidu.music.model.DownloadEntry;
import com.baidu.video.processing.music.SongItem;

import java.io.File;

public class MusicDownloadOperation extends NormalOperation implements DownloadManager.DownloadProgressListener {

	public SongItem musicItem;
	DownloadManager downloadManager = null;

	/**
	 * Sets the save path on the manager returned by getInstance before any download is queued.
	 */
	MusicDownloadOperation(SongItem musicItem) {
		this.musicItem = musicItem;
		downloadManager = DownloadManager.getInstance(BaiduImageApplication.getInstance());
		downloadManager.setSavePath(FileOperationUtils.getMusicCacheDir());
	}

	public void cancelDownload() {
		long musicId = Long.parseLong(musicItem.getSong().getMid());
		DownloadEntry entry = downloadManager.getDownloadEntryInfo(musicId, "64", 1);
		// The entry is deleted only when it exists and the SDK reports status 192; an entry in any
		// other state is left alone.
		if ((entry != null) && (entry.getDownloadStatus() == 192)) {
			downloadManager.deleteDownload(musicId, "64", 1);
		}
	}

	public void startDownload() {
		long musicId = Long.parseLong(musicItem.getSong().getMid());
		downloadManager.addDownloadListener(musicId, this);
		downloadManager.addDownload(musicId, "64", 1);
	}

	@Override
	protected boolean doWork() {
		startDownload();
		return true;
	}

	@Override
	public String getTag() {
		return null;
	}

	@Override
	public void onDownloadProgressChanged(long downloadId, long currentBytes, long totalBytes) {
	}

	private boolean isDownloadFinished(DownloadEntry entry) {
		return (entry != null)
				&& ((entry.getDownloadStatus() == 200) || (entry.getDownloadStatus() == 201));
	}

	@Override
	public void onDownloadStatusChanged(long downloadId, int downloadStatus) {

		DownloadEntry entry = downloadManager.getDownloadEntryInfo(downloadId, "64", 1);
		MusicDownloadState state = new MusicDownloadState(musicItem);
		if (isDownloadFinished(entry)) {
			state.success = true;
			// 下载结束后，重命名下载文件为规定的名称
			new File(entry.getFullPath()).renameTo(new File(musicItem.getLocalPath()));
			postByIdentity(state);
		} else if ((400 <= downloadStatus) && (500 >= downloadStatus)) {
			state.success = false;
			postByIdentity(state);
		}
	}

}
