/*
 * Holds shared constants for downloads, including the download directory, buffer and progress step
 * sizes, limits and message codes. The status checks group codes into numeric bands: 200–299 is
 * success, 400–499 client error, 500–599 server error.
 */
package com.baidu.music.download;

import com.baidu.music.helper.ConfigurationHelper;

import java.io.File;

/**
 * This class contains all of the helper functions which the download manager
 * uses.
 * 
 */
public class DownloadHelper {
	public static final String TAG = "DownloadHelper";
	public static final int MIN_PROGRESS_STEP = 4096;
	public static final long MIN_PROGRESS_TIME = 1000;

	public static final String FILE_SEPARATOR = File.separator;
	/**
	 * Mutable through setDirPath, while DOWNLOAD_DIRECTORY below is built once from the first
	 * value and does not follow later changes.
	 */
	public static String DEFAULT_DL_SUBDIR = ConfigurationHelper.getDefaultDownloadPath();
	
	public static final File DOWNLOAD_DIRECTORY = new File(DEFAULT_DL_SUBDIR);
	public static final String TEMP_POSTFIX = ".temp";
	public static final String TEMP = "temp";
	
	public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
	
	public static final String NOTIFICAION_ID = "notify_id";
	
	public static final int BUFFER_SIZE = 4096;

	public static final int MAX_DOWNLOADS = 30;

	public static final int MAX_DOWNLOAD_THREADS = 5;

	public static final int DOWNLOAD_MESSAGE_LOAD_DATA_COMPLETED = 100;
	public static final int DOWNLOAD_MESSAGE_DATA_CHANGED = 101;
	public static final int DOWNLOAD_MESSAGE_STATUS_PAUSE = 102;
	public static final int DOWNLOAD_MESSAGE_PROGRESS_CHANGED = 103;
	public static final int DOWNLOAD_MESSAGE_PROGRESS_FINISH = 104;
	public static final int DOWNLOAD_MESSAGE_STATUS_RESUME = 105;
	public static final int DOWNLOAD_MESSAGE_STATUS_RUNNING = 106;
	public static final int DOWNLOAD_MESSAGE_ERROR = 107;

	public static boolean isStatusSuccess(final int statusCode) {
		// Lower bound inclusive, upper exclusive: 200 and 299 give true, 300 gives false.
		return statusCode >= 200 && statusCode < 300;
	}

	public static boolean isStatusError(final int statusCode) {
		return statusCode >= 400 && statusCode < 600;
	}

	public static boolean isStatusClientError(final int statusCode) {
		return statusCode >= 400 && statusCode < 500;
	}

	public static boolean isStatusServerError(final int statusCode) {
		return statusCode >= 500 && statusCode < 600;
	}

	/**
	 * Returns whether the download has completed (either with success or error).
	 */
	public static boolean isStatusCompleted(final int status) {
		// True for success or either error band, so 490 is completed while 192 and anything from
		// 300 to 399 are not.
		return status >= 200 && status < 300 || status >= 400 && status < 600;
	}
	
	/**
	 * Affects only code that reads DEFAULT_DL_SUBDIR afterwards, such as prepareDownload.
	 */
	public static void setDirPath(String dirPath) {
		DEFAULT_DL_SUBDIR = dirPath;
	}
}
