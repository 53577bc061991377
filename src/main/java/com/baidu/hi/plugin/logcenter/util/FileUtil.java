/*
 * File helpers for logging: the external storage root only when it is mounted, reading a UTF-8
 * file as lines, and deleting a file. readLines reports errors through Logger instead of throwing
 * them.
 */
package com.baidu.hi.plugin.logcenter.util;

import android.os.Environment;

import com.baidu.hi.plugin.logcenter.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	/**
	 * 获取SD卡根目录，未挂载时返回null
	 */
	public static File getSdCardDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}

	/**
	 * 按行读取文件，读取失败时返回已读到的行
	 */
	public static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			// Lines read before the failure stay in the list that is returned.
			Logger.error("read lines failed " + file, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.error("close failed " + file, e);
				}
			}
		}
		return lines;
	}

	public static boolean deleteFile(File file) {
		// False for a null file, a missing file, or a delete that fails.
		return file != null && file.exists() && file.delete();
	}
}
