/*
 * Writes messages to Android logcat, dropping those below a threshold held in level. setLevel
 * recomputes four flags, and each logging call checks only its own flag.
 */
package com.baidu.hi.plugin.logcenter.logging;

import android.util.Log;

/**
 * LogcatLog logcat日志
 * 
 * 
 */
public final class LogcatLogger implements Logger {

	/**
	 * Field initializers run in order, so the flags below see level 2 and all four start enabled.
	 */
	private int level = 2;

	/**
	 * A message prints when level is at most its threshold of 2, 4, 8 or 16; for example, level 4
	 * turns debug off but info, warn and error on.
	 */
	private boolean debugOn = (level <= 2);
	private boolean infoOn = (level <= 4);
	private boolean warnOn = (level <= 8);
	private boolean errorOn = (level <= 16);

	/**
	 * 设置日志级别
	 * @param level
	 */
	public void setLevel(int level) {
		this.level = level;
		debugOn = (this.level <= 2);
		infoOn = (this.level <= 4);
		warnOn = (this.level <= 8);
		errorOn = (this.level <= 16);
	}

	@Override
	public void debug(String tag, String msg) {
		if (debugOn) {
			Log.d(tag, msg);
		}
	}

	@Override
	public void debug(String tag, String msg, Throwable throwable) {
		if (debugOn) {
			Log.d(tag, msg, throwable);
		}
	}

	@Override
	public void info(String tag, String msg) {
		if (infoOn) {
			Log.i(tag, msg);
		}
	}

	@Override
	public void info(String tag, String msg, Throwable throwable) {
		if (infoOn) {
			Log.i(tag, msg, throwable);
		}
	}

	@Override
	public void warn(String tag, String msg) {
		if (warnOn) {
			Log.w(tag, msg);
		}
	}

	@Override
	public void warn(String tag, String msg, Throwable throwable) {
		if (warnOn) {
			Log.w(tag, msg, throwable);
		}
	}

	@Override
	public void error(String tag, String msg) {
		if (errorOn) {
			Log.e(tag, msg);
		}
	}

	@Override
	public void error(String tag, String msg, Throwable throwable) {
		if (errorOn) {
			Log.e(tag, msg, throwable);
		}
	}
}
