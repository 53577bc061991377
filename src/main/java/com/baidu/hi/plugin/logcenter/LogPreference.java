package com.baidu.hi.plugin.logcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * LogPreference
 * 
 * 
 */
public class LogPreference {

	/**
	 * Static, so the latest successful initialize on any instance replaces the store that every
	 * instance reads and writes.
	 */
	private static SharedPreferences prefs;
	/**
	 * Stays false until initialize succeeds; while false, saves and removes do nothing and reads
	 * return their defaults.
	 */
	private boolean enabled = false;

	/**
	 * Values are stored under each constant's name(), so renaming a constant loses its saved
	 * value.
	 */
	public static enum PreferenceKey {
		DEFAULT_FILELOG_LEVEL, // 默认的日志记录级别
		DEFAULT_LOGCAT_LEVEL, // 默认的日志输出级别

		LOGCAT_LEVEL_RESCHEDULE_ALARM_DURATION, // logcat输出级别恢复任务的持续时间
		LOGCAT_LEVEL_RESCHEDULE_ALARM_COUNT, // logcat输出级别恢复任务的闹钟计数

		FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION, // 文件日志级别恢复任务的持续时间
		FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT, // 文件日志级别恢复任务的闹钟计数
		FILELOG_LEVEL_RESCHEDULE_ALARM_URL, // 文件日志级别恢复任务的上传Url
		FILELOG_LEVEL_RESCHEDULE_ALARM_START, // 文件日志级别恢复任务的开始时间
		FILELOG_LEVEL_RESCHEDULE_ALARM_END, // 文件日志级别恢复任务的结束时间

		FILELOG_PERIODIC_UPLOAD_ALARM_COUNT, // 周期性文件日志上传任务的闹钟计数
		FILELOG_PERIODIC_UPLOAD_DURATION, // 周期性文件日志上传任务的持续时间
		FILELOG_PERIODIC_UPLOAD_URL, // 周期性文件日志上传任务的上传Url
		FILELOG_PERIODIC_UPLOAD_START, // 周期性文件日志上传任务的开始时间

		FILELOG_SPECIFIC_UPLOAD_START, // 特定文件日志上传任务的开始时间
		FILELOG_SPECIFIC_UPLOAD_END, // 特定文件日志上传任务的结束时间
		FILELOG_SPECIFIC_UPLOAD_URL, // 特定文件日志上传任务的上传url
		FILELOG_SPECIFIC_UPLOAD_KEY, // 特定文件日志上传任务的上传key

		FILELOG_CLEAR_ALARM_COUNT, // 文件日志清理任务的闹钟计数
	}

	/**
	 * remove preference <code>key</code>
	 * @param key
	 */
	public void remove(PreferenceKey key) {
		if (enabled) {
			Logger.debug("LogPreference remove " + key.name());
			SharedPreferences.Editor edit = prefs.edit();
			edit.remove(key.name());
			edit.commit();
		}
	}

	/**
	 * get integer value <code>key</code>
	 * @param key
	 * @return integer value of <code>key</code>
	 */
	public int getInt(PreferenceKey key) {
		int ret = 0;
		if (enabled) {
			// Returns 0 both when disabled and when the key was never saved, so callers cannot
			// tell these apart.
			ret = prefs.getInt(key.name(), 0);
			Logger.debug("LogPreference get " + key.name() + " value " + ret);
		}
		return ret;
	}

	/**
	 * get integer preference <code>key</code>
	 * @param defValue default value
	 * @return if the preference <code>key</code> doesn't exist, return <code>defValue</code>
	 */
	public int getInt(PreferenceKey key, int defValue) {
		if (enabled) {
			defValue = prefs.getInt(key.name(), defValue);
			Logger.debug("LogPreference get " + key.name() + " value " + defValue);
		}
		return defValue;
	}

	/**
	 * save <code>key</code> with value <code>value</code>
	 * 
	 * @param key
	 * @param value
	 */
	public void saveInt(PreferenceKey key, int value) {
		if (!enabled) {
			return;
		}

		Logger.debug("LogPreference save " + key.name() + " as " + value);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key.name(), value);
		edit.commit();
	}

	/**
	 * save <code>key</code> with value <code>value</code>
	 * 
	 * @param key
	 * @param value
	 */
	public void saveString(PreferenceKey key, String value) {
		if (!enabled) {
			return;
		}

		Logger.debug("LogPreference save " + key.name() + " as " + value);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key.name(), value);
		edit.commit();
	}

	/**
	 * get string preference <code>key</code>
	 * @param key
	 * @return value of <code>key</code> if exist, empty string if not exist
	 */
	public String getString(PreferenceKey key) {
		String value = "";
		if (enabled) {
			// A missing key and a disabled store both yield an empty string.
			value = prefs.getString(key.name(), "");
			Logger.debug("LogPreference get " + key.name() + " value " + value);
		}
		return value;
	}

	/**
	 * initialize LogPreference object
	 * @param context
	 * @param packageName
	 */
	public void initialize(Context context, String packageName) {
		// A null or empty name disables the object, even after an earlier successful call.
		if (packageName == null || packageName.length() <= 0) {
			enabled = false;
			return;
		}

		try {
			Logger.debug("LogPreference initializing. " + packageName);
			Context appCtx = context.getApplicationContext();
			// The context is built for the caller's own package; packageName only names the
			// preferences file.
			Context packageCtx = appCtx.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
			// MODE_MULTI_PROCESS makes the file reload when other processes change it.
			prefs = packageCtx.getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS);
			enabled = true;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("", e);
			enabled = false;
		}
	}
}
