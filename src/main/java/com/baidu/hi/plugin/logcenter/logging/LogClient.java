/*
 * Collects logcat loggers and file logs in two public lists and fans level changes, rescheduling
 * and clearing out to each entry in list order. File logs are sorted by kind only when read back
 * through the two getters, which build new lists on each call. The add methods are the usual way
 * in, but since both lists are public fields, callers may also change them directly.
 */
package com.baidu.hi.plugin.logcenter.logging;

import com.baidu.hi.plugin.logcenter.Logger;
import com.baidu.hi.plugin.logcenter.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * LogClient
 * 
 * 
 */
public class LogClient {

	/**
	 * Nothing removes entries or checks for duplicates, so a logger added twice receives every
	 * level call twice.
	 */
	public List<LogcatLogger> logcatLoggers = new ArrayList<LogcatLogger>();
	public List<FileLog> fileLogs = new ArrayList<FileLog>();

	public void init() {
		Logger.debug("LogClient: initialing.");
	}

	public void setLogcatLevel(int level) {
		Logger.debug("LogClient: set logcatLevel as " + level);
		for (LogcatLogger logcatLog : logcatLoggers) {
			logcatLog.setLevel(level);
		}
	}

	/**
	 * Applies the logcat level to all logcat loggers first, then the file level to all file logs;
	 * the effect matches calling setLogcatLevel and then setFileLogLevel.
	 */
	public void setLevels(int logcatLevel, int fileLogLevel) {
		Logger.debug("LogClient: set logcatLevel as " + logcatLevel);
		for (LogcatLogger logcatLog : logcatLoggers) {
			logcatLog.setLevel(logcatLevel);
		}

		Logger.debug("LogClient: set fileLogLevel as " + fileLogLevel);
		for (FileLog fileLog : fileLogs) {
			fileLog.setLevel(fileLogLevel);
		}
	}

	public void addFileLog(FileLog fileLog) {
		// A null argument is ignored silently rather than stored, so the loops never meet a null
		// list element from this path.
		if (fileLog == null) {
			return;
		}

		Logger.debug("LogClient: add a fileLog " + fileLog.getName());
		this.fileLogs.add(fileLog);
	}
	
	public void addLogcatLog(LogcatLogger logcatLog) {
		if (logcatLog == null) {
			return;
		}
		
		Logger.debug("LogClient: add a logcatLog.");
		this.logcatLoggers.add(logcatLog);
	}

	public void addFileLogs(List<FileLog> fileLogs) {
		if (fileLogs == null) {
			return;
		}

		Logger.debug("LogClient: add fileLogs. Size: " + fileLogs.size());
		this.fileLogs.addAll(fileLogs);
	}

	public void rescheduleFileLogs() {
		if (fileLogs == null || fileLogs.size() <= 0) {
			return;
		}

		// The hour string is read once so that every file log in this pass is rescheduled with the
		// same time.
		String dateTime = DateUtil.getCurrentHourString();
		Logger.debug("LogClient: start to reschedule file logs. DateTime: " + dateTime);
		// If no hour string is available, nothing is reset either, so each log keeps its current
		// state.
		if (dateTime != null) {
			// 重置每个fileLog并以当前时间重新调度
			for (FileLog fileLog : fileLogs) {
				fileLog.reset();
				fileLog.reschedule(dateTime);
			}
		}
	}

	public void setFileLogLevel(int level) {
		Logger.debug("LogClient: set fileLogLevel as " + level);
		for (FileLog fileLog : fileLogs) {
			fileLog.setLevel(level);
		}
	}

	public void addLogcatLogs(List<LogcatLogger> logcatLogs) {
		// 记录添加的logcat log
		if (logcatLogs == null) {
			return;
		}

		Logger.debug("LogClient: add logcatLogs. Size: " + logcatLogs.size());
		this.logcatLoggers.addAll(logcatLogs);
	}

	public void clearFileLogs() {
		Logger.debug("LogClient: start to clear file logs.");
		if (fileLogs == null || fileLogs.size() <= 0) {
			return;
		}

		for (FileLog fileLog : fileLogs) {
			fileLog.clear();
		}
	}

	public List<FileLog> getPeriodicFileLogs() {
		if (fileLogs == null || fileLogs.size() <= 0) {
			// Returns null when no file logs exist, but an empty list when logs exist and none is
			// PERIODIC; callers must handle both.
			return null;
		}

		List<FileLog> periodicFileLogs = new ArrayList<FileLog>();
		for (FileLog fileLog : fileLogs) {
			if (fileLog.getKind() == FileLogKinds.FileLogKind.PERIODIC) {
				periodicFileLogs.add(fileLog);
				Logger.debug("LogClient: get periodic file log: " + fileLog.getName());
			}
		}

		return periodicFileLogs;
	}

	public List<FileLog> getNormalFileLogs() {
		if (fileLogs == null || fileLogs.size() <= 0) {
			// Logs of kind UNKNOWN are returned by neither this getter nor the periodic one.
			return null;
		}

		List<FileLog> normalFileLogs = new ArrayList<FileLog>();
		for (FileLog fileLog : fileLogs) {
			if (fileLog.getKind() == FileLogKinds.FileLogKind.NORMAL) {
				normalFileLogs.add(fileLog);
				Logger.debug("LogClient: get normal file log: " + fileLog.getName());
			}
		}

		return normalFileLogs;
	}
}
