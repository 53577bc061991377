/*
 * Coordinates song downloads as a singleton: it holds one progress listener per song id, writes
 * download-table changes as jobs on DatabaseThreadPool, and hands queueing and starting to a
 * DownloadThreadManager. A new download flows from addDownload to newDownload, which fetches song
 * metadata by a bitrate-specific route. The callback reaches onGetMusicImp, which turns server
 * errors into listener statuses and otherwise calls prepareDownload to insert the table row before
 * queueing the entry. setThreadManager must run before addDownload, getDownloadEntry or
 * onGetMusicImp, since they use the thread manager without a null check.
 */
package com.baidu.music.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.f.SynchronizedHashMap;
import com.baidu.i.f;
import com.baidu.i.g;
import com.baidu.music.download.db.DBConfig;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.manager.DownloadManager;
import com.baidu.music.manager.Job;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.model.MusicList;
import com.baidu.music.onlinedata.LosslessManager;
import com.baidu.music.onlinedata.MusicManager;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * DownloadController monitors the download procedure and control
 * down addition
 * 
 */
public class DownloadController {
	public static final int DOWNLOAD_STATE_DOWNLOADED = 1;
	public static final int DOWNLOAD_STATE_DOWNLOADING = 0;
	public static final int DOWNLOAD_STATE_UNDOWNLOADED = -1;
	private static final String TAG = "DownloadController";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DownloadController mInstance;
	
	/**
	 * 监听器集合
	 */
	private SynchronizedHashMap<Long, DownloadManager.DownloadProgressListener> mDownloadListeners = new SynchronizedHashMap<Long, DownloadManager.DownloadProgressListener>();
	/**
	 * Static so the static updateDownloadStatus jobs can reach the database; it holds whichever
	 * context the first getInstance call passed.
	 */
	static Context mContext;
	/**
	 * Stays null until setThreadManager runs; pause, resume, delete and setMaxDownloadingSize
	 * quietly skip their thread-manager step while it is null.
	 */
	private DownloadThreadManager mThreadManager = null;
	
	private DownloadController(final Context context) {
		mContext = context;
	}
	
	/**
	 * Builds the thread manager at most once, so repeated calls keep the same manager and its
	 * queues.
	 */
	public void setThreadManager() {
		if (mThreadManager == null) {
			mThreadManager = new DownloadThreadManager(mContext);
		}
	}
	
	/**
	 * Synchronized so two threads cannot both build an instance; contexts passed after the first
	 * call are ignored.
	 */
	synchronized public static DownloadController getInstance(
			final Context context) {
		if (mInstance == null) {
			mInstance = new DownloadController(context);
		}
		return mInstance;
	}
	
	/**
	 * 注册监听器
	 * 
	 * @param songId
	 * @param listener
	 */
	public void addListener(final long songId,
			final DownloadManager.DownloadProgressListener listener) {
		// Keyed by song id only, so one listener slot serves every bitrate of that song.
		mDownloadListeners.put(songId, listener);
	}
	
	/**
	 * 注销监听器
	 * 
	 * @param songId
	 */
	public void removeListener(final long songId) {
		mDownloadListeners.remove(songId);
	}
	
	/**
	 * 下载状态改变
	 * 
	 * @param downloadInfo
	 * @param status
	 */
	public void onDownloadDataChanged(final DownloadEntry downloadInfo, final int status) {
		if (downloadInfo != null) {
			LogUtil.d(TAG, "onDownloadDataChanged songId=" + downloadInfo.mMusicId);
			final DownloadManager.DownloadProgressListener adapter = mDownloadListeners.get(downloadInfo.mMusicId);
			if (adapter != null) {
				adapter.onDownloadStatusChanged(downloadInfo.mMusicId, status);
			}
		} else {
			LogUtil.d(TAG, "onDownloadDataChanged downloadInfo == null");
		}
	}
	
	/**
	 * 下载进度状态改变
	 * 
	 * @param downloadInfo
	 */
	public void onDownloadProgressChanged(final DownloadEntry downloadInfo) {
		// Only entries whose status is STATUS_RUNNING produce progress callbacks, so late byte
		// counts from paused or finished entries are dropped.
		if (downloadInfo != null) {
			final DownloadManager.DownloadProgressListener listener = mDownloadListeners
					.get(downloadInfo.mMusicId);
			// 192: running
			if ((listener != null)
					&& (downloadInfo.mDownloadStatus == DownloadThreadManager.STATUS_RUNNING)) {
				listener.onDownloadProgressChanged(downloadInfo.mMusicId,
						downloadInfo.mCurrentBytes, downloadInfo.mTotalBytes);
			}
		} else {
			LogUtil.d(TAG, "onDownloadProgressChanged downloadInfo == null");
		}
	}
	
	/**
	 * 删除下载任务
	 * 
	 * @param songId
	 * @param bitrate
	 * @param isDeleteTempFile
	 */
	public void deleteDownload(final long songId, final String bitrate, boolean isDeleteTempFile) {
		// The row removal runs later on the database pool, while the thread-manager removal below
		// runs at once on the caller's thread, so the row can outlive this call briefly.
		Job job = new Job() {
			@Override
			public void run() {
				long id = songId;
				DBHelper helper = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION);
				// The song id is built into the text, while the bitrate is bound as a selection
				// argument.
				helper.delete(DBConfig.DownloadItemColumns.getContentUri(), "song_id = " + id +
						  " AND bitrate = ?", new String[] { bitrate });
			}
		};
		job.setName("deleteDownload thread  : songId = " + songId);
		DatabaseThreadPool.submit(job);
		if (mThreadManager != null) {
			mThreadManager.deleteDownload(songId, bitrate, isDeleteTempFile);
		}
	}
	
	/**
	 * 删除下载任务
	 * 
	 * @param songId
	 * @param bitrate
	 */
	public void deleteDownload(final long songId, final String bitrate) {
		// Defaults to also deleting the temporary file.
		deleteDownload(songId, bitrate, true);
	}
	
	/**
	 * 添加下载任务
	 */
	synchronized public void addDownload(final long songId, final String bitrate) {
		DownloadEntry entry = getDownloadEntry(songId, bitrate);
		if (entry != null) {
			LogUtil.d(TAG, " mDownloadStatus = " + entry.mDownloadStatus);
			switch (entry.mDownloadStatus) {
			// undownloaded: do nothing
			case 189:
				LogUtil.d(TAG, "error in the status of STATUS_UNDOWNLOADED");
				return;
			// pending / running: 避免重复add
			case DownloadThreadManager.STATUS_PENDING:
				// When the pending flag is clear, control falls through to the running check and,
				// if not running either, re-queues the entry.
				if (entry.isPending) {
					LogUtil.d(TAG, "the entry id= (" + songId + ")is pending ");
					return;
				}
			case DownloadThreadManager.STATUS_RUNNING:
				if (entry.isRunning) {
					LogUtil.d(TAG, "the entry id= (" + songId + ")is running ");
					return;
				}
				break;
			// 检查文件是否存在，不存在则删除数据库记录并重新下载
			case DownloadThreadManager.STATUS_SUCCESS:
			case 201:
				String name = new StringBuilder().append(entry.getSavePath())
						.append(File.separator).append(entry.getFileName())
						.append(".").append(entry.getPostFix()).toString();
				LogUtil.d(TAG, "name = " + name + "bitrate = " + entry.bitrate);
				File file = new File(name);
				if (!file.exists()) {
					deleteDownload(songId, entry.bitrate);
					newDownload(songId, bitrate);
					return;
				}else{
					onDownloadDataChanged(entry, 201);
					return;
				}
			// Any other status, such as a paused entry, falls to the re-queue steps below.
			default:
				break;
			}
			// Marks the row pending, then queues the entry and lets the thread manager decide
			// whether to start it now.
			updateDownloadStatus(songId, bitrate, DownloadThreadManager.STATUS_PENDING);
			mThreadManager.addPendingEntry(entry);
			mThreadManager.chooseToStart();
		} else {
			// No entry known to the thread manager, so the song's metadata must be fetched first.
			newDownload(songId, bitrate);
		}
	}

	/**
	 * 获取下载任务相关的信息
	 * 
	 * @param songId
	 * @param bitrate
	 */
	private void newDownload(final long songId,final String bitrate) {
		final DownloadEntry entry = new DownloadEntry();
		entry.mMusicId = songId;
		// "1000" is excluded before parsing; other bitrates count as HD from 192 up, so "320" and
		// "2000" give true and "128" gives false. A non-numeric bitrate makes Integer.valueOf
		// throw NumberFormatException.
		entry.mIsHD = !bitrate.equals("1000") && (Integer.valueOf(bitrate) >= 192);
		entry.bitrate = bitrate;
		
		// Bitrate "2000" uses the lossless-exp lookup, and the callback stamps music.bitrate as
		// "2000" so prepareDownload checks and names the file with that bitrate.
		if (bitrate.equals("2000")) {
			entry.mIsLossless = true;
			OnlineManagerEngine.getInstance(mContext).getMusicManager(mContext).getLosslessExpMusicAsync(songId,
					new MusicManager.MusicListener() {

						@Override
						public void onGetMusicBitrate(final Music music) {
						}

						@Override
						public void onGetMusic(Music music) {
							music.bitrate = "2000";
							onGetMusicImp(entry, music);
						}

					});
		}else if(bitrate.equals("1000")) {
			entry.mIsLossless = true;
			OnlineManagerEngine.getInstance(mContext).getLosslessManager(mContext).getLosslessMusicSync(mContext, songId,
					new LosslessManager.LosslessListener() {

						@Override
						public void onGetUserSongList(final MusicList musicList) {
						}

						@Override
						public void onGetLosslessMusic(final Music music) {
							onGetMusicImp(entry, music);
						}

					});
		}else {
			// Every other bitrate uses the plain song lookup, passing the requested bitrate.
			OnlineManagerEngine.getInstance(mContext).getMusicManager(mContext).getMusicAsync(songId, 2, bitrate,
					new MusicManager.MusicListener() {

						@Override
						public void onGetMusicBitrate(final Music music) {
						}
	
						@Override
						public void onGetMusic(Music music) {
							onGetMusicImp(entry, music);
						}
	
					});
		}
	}
	
	/**
	 * 后台getmusic获取后续操作实现方法
	 * @param entry
	 * @param music
	 */
	final void onGetMusicImp(final DownloadEntry entry, final Music music) {
		if (music == null) {
			LogUtil.d(TAG, "onGet music is null ");
			onDownloadDataChanged(entry, 500);
			return;
		}
		
		if (music.mCopyType == null || "3".equals(music.mCopyType)) {
			onDownloadDataChanged(entry, 601);
			return;
		} else if (music.getErrorCode() == 22465) {
			onDownloadDataChanged(entry, 1100);
			return;
		} else if (music.getErrorCode() == 22466) {
			onDownloadDataChanged(entry, 1001); 
			return;
		} else if (entry.bitrate.equals("1000") && music.getErrorCode() == 22009) {// 无权下载无损音乐
			LogUtil.d(TAG, "sorry, you don't have the authority to download "
					+ " the lossless music");
			onDownloadDataChanged(entry, 602);
			return;
			
		} else if (!music.isValid()) {
			LogUtil.d(TAG, "music.id is null ");
			onDownloadDataChanged(entry, 500);
			return;
		}
		// Only the first file item is used for the download.
		entry.mMusic = music;
		MusicFile musicFile = null;
		if (music.getItems() != null) {
			musicFile = music.getItems().get(0);
		}
		if (musicFile != null && !g.a(musicFile.mFileLink)) {
			String url = musicFile.mFileLink;
			entry.mUrl = url;
			// A file size that is not a decimal number makes Long.parseLong throw here.
			entry.mTotalBytes = Long.parseLong(musicFile.mFileSize);
			entry.mPostFix = musicFile.mFileExt;
			// Queues only when prepareDownload inserted a new row; a duplicate or failed insert
			// leaves the queues unchanged.
			boolean isToDownload = prepareDownload(entry);
			if (isToDownload) {
				mThreadManager.addToDownloadEntryMap(entry);
				mThreadManager.addPendingEntry(entry);
				mThreadManager.chooseToStart();
			}
		} else {
			// No file item, or a link that fails the g.a test, is reported as status 500.
			onDownloadDataChanged(entry, 500);
		}
	}
	/**
	 * 设置最大下载并行数
	 * 
	 * @param maxDownloadingSize
	 */
	public void setMaxDownloadingSize(final int maxDownloadingSize) {
		if (mThreadManager != null) {
			mThreadManager.setMaxDownloadingSize(maxDownloadingSize);
		}
	}
	
	/**
	 * 更新下载状态
	 * 
	 * @param songId
	 * @param bitrate
	 * @param status
	 */
	public static void updateDownloadStatus(final long songId,final String bitrate,
			final int status) {
		String id = " = " + songId;
		ContentValues value = new ContentValues();
		value.put("status", status);
		updateDownloadStatus(value, "song_id" + id + " AND "
				+ "bitrate = ?", new String[] { bitrate });

	}
	
	/**
	 * 更新下载状态
	 * 
	 * @param value
	 * @param where
	 */
	public static void updateDownloadStatus(final ContentValues value,
				final String where) {
		updateDownloadStatus(value, where, null);
	}

	private static void updateDownloadStatus(final ContentValues value,
				final String where, final String[] whereArgs) {
		// The timestamp is taken when the call is made, not when the job runs, and it is added to
		// the caller's ContentValues. trim orders rows by this column.
		value.put("last_mod", System.currentTimeMillis());

		Job job = new Job() {
			@Override
			public void run() {
				DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION)
				.update(DBConfig.DownloadItemColumns.getContentUri(), value, where, whereArgs);
			}
		};
		job.setName("updateDownloadStatus thread  : " + where);
		DatabaseThreadPool.submit(job);
	}
	
	/**
	 * Returns false when there is no music, when the thread manager already holds this song and
	 * bitrate, when a table row for them exists, or when the insert fails. It returns true only
	 * after a new row is inserted and the entry is filled from it.
	 */
	private boolean prepareDownload(final DownloadEntry entry) {
		final Music music = entry.mMusic;
		if (music == null) {
			return false;
		}
		// The song id comes from music.mId, so a non-numeric id throws NumberFormatException.
		final long songId = Long.parseLong(music.mId);
		final DownloadEntry oldDownloadEntry = mThreadManager.getDownloadEntry(songId,music.bitrate);
		if (oldDownloadEntry != null) {
			// already in download list
			return false;
		}
		
		final String url = entry.mUrl;
		final String songName = music.mTitle;
		// Read on each call, so a path set through DownloadHelper.setDirPath applies to later
		// downloads.
		final String savePath = DownloadHelper.DEFAULT_DL_SUBDIR;
		
		final String artist = music.mArtist;
		final String albumTitle = music.mAlbumTitle;
		final String bigPic = music.mPicBig;
		final String bitrate = music.bitrate;

		final String fileName = MusicHelper.generateFileName(artist,
				albumTitle, songName, bitrate, null);
		final String saveName = f.a(fileName);
		LogUtil.d("SongFileName", "fileName : " + fileName);
		// Set before the duplicate checks, so the entry keeps this name even when false is
		// returned.
		entry.mFileName = fileName;
		// insert into db
		final long now = System.currentTimeMillis();

		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("url_md", entry.mUrlDigest);
		values.put("album", albumTitle);
		values.put("artist", artist);
		values.put("singer_img", bigPic);
		values.put("track_title", songName);
		values.put("lyric_url", "");
		values.put("save_path", savePath);
		values.put("save_name", saveName);
		values.put("file_name", fileName);
		values.put("added_time", now);
		values.put("last_mod", now);
        values.put("status", DownloadThreadManager.STATUS_PENDING);
        values.put("visibility", 1);
        values.put("song_id", songId);
        values.put("bitrate", bitrate);
		
		String[] selectionArgs = new String[] { String.valueOf(entry.mMusicId), bitrate };
		Cursor cursor = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME,
				DBHelper.DATABASE_VERSION).query(
				DBConfig.DownloadItemColumns.getContentUri(),
				null, "song_id=? and bitrate=?",
				selectionArgs, "added_time" + " DESC");
		// The newest-first order does not matter here; any matching row blocks the insert. The
		// cursor is closed on both branches.
		if (cursor != null && cursor.getCount() > 0) { // already has the same ID data, don't add again.
			cursor.close();
			return false;
		} else if (cursor != null) {
			cursor.close();
		}
		Uri uri = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION).insert(
				DBConfig.DownloadItemColumns.getContentUri(), values);

		// A failed insert is reported to the listener as status 491.
		if (uri == null) {
			LogUtil.d(TAG, "prepareDownload error songId : " + songId + " row id : " + uri);
			onDownloadDataChanged(entry, 491);
			return false;
		} else {
			// The row id is the last segment of the returned URI and is narrowed to int for the
			// entry.
			long rowId = ContentUris.parseId(uri);
			LogUtil.d(TAG, "prepareDownload songId : " + songId + " row idxxx : " + rowId);
			if (entry != null) {
				// Copies the stored column values and the new row id into the entry, so the
				// in-memory entry matches the inserted row.
				entry.update((int) rowId, url, entry.mUrlDigest, songName,
						artist, albumTitle, bigPic, "", savePath,
						fileName, saveName, entry.mPostFix, now, now, 1, 0,
						190, 0, 0, false,
						songId);
			}
		}
		return true;
	}
	
	public void pauseDownload(long songId,String bitrate) {
		LogUtil.d(TAG, "pauseDownload songId : " + songId + " bitrate = " + bitrate);
		// The table and listener change only when the thread manager accepts the pause.
		if(mThreadManager != null && mThreadManager.pauseDownload(songId, bitrate)) {
			final String songIdt = " = " + songId;
			{
				final DownloadEntry downloadEntry = getDownloadEntry(songId, bitrate);
				LogUtil.d(TAG, "entry.mCurrentBytes:" + downloadEntry.mCurrentBytes);
				ContentValues value = new ContentValues();
				value.put("status", DownloadThreadManager.STATUS_PAUSED);
				// The byte count saved with the paused status lets a later resume continue from
				// there.
				value.put("current_bytes", downloadEntry.mCurrentBytes);
				// The extra status condition changes only rows still marked running, so a row that
				// finished or failed meanwhile keeps its status.
				updateDownloadStatus(value, "song_id" + songIdt + " AND " +
											"bitrate = ?" + " AND " +
											"status" + " = " + DownloadThreadManager.STATUS_RUNNING, new String[] { bitrate });
				final DownloadManager.DownloadProgressListener adapter = mDownloadListeners.get(songId);
				if (adapter != null) {
					adapter.onDownloadStatusChanged(songId, DownloadThreadManager.STATUS_PAUSED);
				}
			}
		}
	}
	
	public void resumeDownload(final long songId, final String bitrate) {
		// The row is set back to pending, while the listener is told the song is running.
		if(mThreadManager != null && mThreadManager.resumeDownload(songId, bitrate)){
			updateDownloadStatus(songId,bitrate, DownloadThreadManager.STATUS_PENDING);
			final DownloadManager.DownloadProgressListener adapter = mDownloadListeners.get(songId);
			if (adapter != null) {
				adapter.onDownloadStatusChanged(songId, DownloadThreadManager.STATUS_RUNNING);
			}
		}
	}
	

	/**
	 * trimDatabase
	 * 
	 * @param Count
	 *            :count of remain songs
	 * @return _data of deleted entries, or null if the query failed
	 */
	public ArrayList<String> trim(final int Count) {
		ArrayList<Long> idList = new ArrayList<Long>();
		ArrayList<String> dataList = new ArrayList<String>();
		// Only rows with status 200 or above are candidates, oldest last_mod first, so the oldest
		// finished rows are the ones removed.
		Cursor cursor = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME,
				DBHelper.DATABASE_VERSION).query(
				DBConfig.DownloadItemColumns.getContentUri(),
				new String[] { "_id",
						"_data" }, "status >= 200", null,
				"last_mod");
		if (cursor == null) {
			LogUtil.d(TAG, "++++null cursor in trimDatabase ");
		} else {
			LogUtil.d(TAG, "++++trim cursor.getCount() : " + cursor.getCount());
			if (cursor.moveToFirst()) {

				// When Count is at least the row count, num is zero or less and nothing is
				// collected.
				int num = cursor.getCount() - Count;
				int idInd = cursor
						.getColumnIndexOrThrow("_id");
				int dataInd = cursor
						.getColumnIndexOrThrow("_data");
				while (num > 0) {
					idList.add(cursor.getLong(idInd));
					dataList.add(cursor.getString(dataInd));
					// This stops after rows minus Count have been collected or the cursor runs
					// out, so Count rows remain. With 10 finished rows and Count 3, the 7 oldest
					// rows are collected.
					if (!cursor.moveToNext()) {
						break;
					}
					--num;
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			LogUtil.d(TAG, "+++trimDatabase,delete size;" + idList.size());

			// With collected ids 5 and 9 the filter is "_id IN(5,9)". Unlike the other table
			// writes here, this delete runs at once on the caller's thread.
			StringBuilder where = new StringBuilder();
			if (idList.size() > 0) {

				where.append("_id");
				where.append(" IN(");
				for (int i = 0; i < idList.size(); i++) {

					where.append(idList.get(i));
					if (i != idList.size() - 1) {
						where.append(",");
					}
				}
				where.append(")");
				LogUtil.d(TAG, "+++trimDatabase,sql:" + where.toString());
				DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME,
						DBHelper.DATABASE_VERSION).delete(
						DBConfig.DownloadItemColumns.getContentUri(), where.toString(),
						null);
			}
			// Holds the _data values of the deleted rows, empty when nothing needed trimming.
			return dataList;
		}
		return null;
	}
	
	/**
	 * Looks only at the thread manager's in-memory entries, not the table.
	 */
	public DownloadEntry getDownloadEntry(final long songId,String bitrate) {
		return mThreadManager.getDownloadEntry(songId,bitrate);
	}
}
