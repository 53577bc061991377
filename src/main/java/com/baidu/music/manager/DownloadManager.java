/*
 * Forwards single-track download requests to a shared DownloadController and maps a download type
 * to the bitrate the controller receives. Each task method first requires Music.isValidId to
 * accept the id; DOWNLOAD_TYPE_LOSSLESS sends "1000", DOWNLOAD_TYPE_LOSSLESS_EXP sends "2000", and
 * any other type sends the caller's bitrate string. Progress listeners are registered per track
 * id, while the save path and the database open and close calls go to DownloadHelper and DBHelper
 * instead of the controller.
 */
package com.baidu.music.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.i.g;
import com.baidu.music.download.DownloadController;
import com.baidu.music.download.DownloadHelper;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.util.LogUtil;

/**
 * 下载管理类
 * 
 */
public class DownloadManager {
	private static String TAG = DownloadManager.class.getSimpleName();

	private DownloadController mDownloadController;

	private static volatile DownloadManager instance;

	/**
	 * Double-checked locking; the context from the first call is used to reach the
	 * DownloadController, and later contexts are ignored.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (DownloadManager.class) {
			if (instance == null) {
				instance = new DownloadManager(context);
			}
		}
		return instance;
	}

	/**
	 * When built through getInstance this runs once, so setThreadManager is invoked a single time
	 * on the shared controller.
	 */
	protected DownloadManager(Context context) {
		mDownloadController = DownloadController.getInstance(context);
		mDownloadController.setThreadManager();
	}

	// 默认下载-第一档码率
	private static final String DEFAULT_DOWNLOAD_BITRATE = "128";

	// 无损下载的码率-第二档码率
	public static final String LOSSLESS_DOWNLOAD_BITRATE = "1000";

	// 无损体验的码率-第三档码率
	public static final String LOSSLESS_DOWNLOAD_EXPERIENCE = "2000";

	/**
	 * Only types 2 and 3 override the caller's bitrate in the methods below, so type 1 and any
	 * unknown value behave the same.
	 */
	public static final int DOWNLOAD_TYPE_DEFAULT = 1;

	public static final int DOWNLOAD_TYPE_LOSSLESS = 2;

	public static final int DOWNLOAD_TYPE_LOSSLESS_EXP = 3;

	/**
	 * 添加下载 1.任务下载【单首】
	 */
	public void addDownload(long audioItemID, String downloadBitRate,
			int downloadType) {
		LogUtil.d(TAG, "in addDownload musicId = " + audioItemID
				+ " bitrate = " + downloadBitRate);
		// This method does not test the bitrate string, so with the default type the caller's
		// value, empty or null included, reaches the controller unchanged. Example:
		// addDownload(id, "128", DOWNLOAD_TYPE_LOSSLESS) queues the "1000" task and the "128"
		// argument is not used.
		if (Music.isValidId(audioItemID)) {
			if (downloadType == DOWNLOAD_TYPE_LOSSLESS) {
				mDownloadController.addDownload(audioItemID,
						LOSSLESS_DOWNLOAD_BITRATE);
			} else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) {
				mDownloadController.addDownload(audioItemID,
						LOSSLESS_DOWNLOAD_EXPERIENCE);
			} else {
				mDownloadController.addDownload(audioItemID, downloadBitRate);
			}
		}
	}

	/**
	 * 调整下载，修改默认下载任务数
	 */
	public void setMaxDownloadingSize(int maxDownloadSize) {
		// The limit is passed on as given; no range check is made here.
		if (mDownloadController != null) {
			mDownloadController.setMaxDownloadingSize(maxDownloadSize);
		}
	}

	/**
	 * 删除下载
	 * 
	 * @param audioItemID
	 */
	public void deleteDownload(long audioItemID, String downloadBitRate,
			int downloadType) {
		LogUtil.d(TAG, "in deleteDownload musicId = " + audioItemID
				+ " bitrate = " + downloadBitRate);
		// The g.a test looks at the caller's bitrate argument for every type, including the
		// lossless ones whose bitrate is then replaced.
		if (Music.isValidId(audioItemID) && !g.a(downloadBitRate)) {
			if (downloadType == DOWNLOAD_TYPE_LOSSLESS) {
				mDownloadController.deleteDownload(audioItemID,
						LOSSLESS_DOWNLOAD_BITRATE);
			} else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) {
				mDownloadController.deleteDownload(audioItemID,
						LOSSLESS_DOWNLOAD_EXPERIENCE);
			} else {
				mDownloadController.deleteDownload(audioItemID, downloadBitRate);
			}
		}
	}

	/**
	 * 暂停下载
	 * 
	 * @param audioItemID
	 */
	public void pauseDownload(long audioItemID, String downloadBitRate,
			int downloadType) {
		LogUtil.d(TAG, "in pauseDownload musicId = " + audioItemID
				+ " bitrate = " + downloadBitRate);
		// Same id and bitrate checks and the same type-to-bitrate mapping as deleteDownload.
		if (Music.isValidId(audioItemID) && !g.a(downloadBitRate)) {
			if (downloadType == DOWNLOAD_TYPE_LOSSLESS) {
				mDownloadController.pauseDownload(audioItemID,
						LOSSLESS_DOWNLOAD_BITRATE);
			} else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) {
				mDownloadController.pauseDownload(audioItemID,
						LOSSLESS_DOWNLOAD_EXPERIENCE);
			} else {
				mDownloadController.pauseDownload(audioItemID, downloadBitRate);
			}
		}
	}

	/**
	 * 继续下载
	 * 
	 * @param audioItemID
	 */
	public void resumeDownload(long audioItemID, String downloadBitRate,
			int downloadType) {
		LogUtil.d(TAG, "in resumeDownload musicId = " + audioItemID
				+ " bitrate = " + downloadBitRate);
		// Same checks and mapping again, so all three task methods stay consistent if the mapping
		// changes.
		if (Music.isValidId(audioItemID) && !g.a(downloadBitRate)) {
			if (downloadType == DOWNLOAD_TYPE_LOSSLESS) {
				mDownloadController.resumeDownload(audioItemID,
						LOSSLESS_DOWNLOAD_BITRATE);
			} else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) {
				mDownloadController.resumeDownload(audioItemID,
						LOSSLESS_DOWNLOAD_EXPERIENCE);
			} else {
				mDownloadController.resumeDownload(audioItemID, downloadBitRate);
			}
		}
	}

	/**
	 * 设置下载MP3的存储路径
	 * 
	 * @param path
	 */
	public void setSavePath(String path) {
		// Static call on DownloadHelper, so the path is not held by this manager instance.
		DownloadHelper.setDirPath(path);
	}

	/**
	 * 得到下载条目信息
	 */
	public DownloadEntry getDownloadEntryInfo(long musicId,
			String downloadBitRate, int downloadType) {
		LogUtil.d(TAG, "in getDownloadEntryInfo musicId = " + musicId
				+ "bitrate:" + downloadBitRate);
		// Returns null when the id is rejected or the bitrate is null or empty, whatever the type:
		// getDownloadEntryInfo(id, "", DOWNLOAD_TYPE_LOSSLESS) yields null even though the lookup
		// would have used "1000".
		if (Music.isValidId(musicId) && !TextUtils.isEmpty(downloadBitRate)) {
			if (downloadType == DOWNLOAD_TYPE_LOSSLESS) {
				return mDownloadController.getDownloadEntry(musicId,
						LOSSLESS_DOWNLOAD_BITRATE);
			} else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) {
				return mDownloadController.getDownloadEntry(musicId,
						LOSSLESS_DOWNLOAD_EXPERIENCE);
			} else {
				return mDownloadController.getDownloadEntry(musicId,
						downloadBitRate);
			}
		}
		return null;
	}

	/*
	 * 添加下载监听
	 */
	public void addDownloadListener(long audioID, DownloadProgressListener l) {
		LogUtil.d(TAG, "in addListener musicId =" + audioID);
		// A rejected id or a null listener is ignored without any error; removal later is keyed by
		// the id alone.
		if (Music.isValidId(audioID) && l != null) {
			mDownloadController.addListener(audioID, l);
		}
	}

	/*
	 * 删除下载监听
	 */
	public void deleteDownloadListener(long audioID) {
		LogUtil.d(TAG, "in deleteDownloadListener musicId =" + audioID);
		if (Music.isValidId(audioID)) {
			mDownloadController.removeListener(audioID);
		}
	}

	/*
	 * 关闭下载DB
	 */
	public void closeDownloadDB(Context context) {
		// Both open and close go to the DBHelper obtained for the fixed name and version, not to
		// anything this manager holds.
		DBHelper.getInstance(context, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION).closeDataBase();
	}

	/*
	 * 打开下载DB
	 */
	public void openDownloadDB(Context context) {
		DBHelper.getInstance(context, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION).openDataBase();
	}

	public interface DownloadProgressListener {

		public void onDownloadStatusChanged(long audioItemId, int status);

		public void onDownloadProgressChanged(long audioId,
				long finishedCount, long totalSize);

	}

}
