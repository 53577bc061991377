/*
 * Writes log lines to one file per hour in a directory on external storage, keeping one writer
 * open between calls. write opens the file for dateTime in append mode when there is no writer.
 * reset closes the writer, reschedule closes it and switches the hour, and an IOException during
 * write also calls reset so the next line reopens the file. clear deletes files whose 10-character
 * hour prefix is older than retention hours. Lines below level, or any line when enabled is false,
 * are dropped.
 */
package com.baidu.hi.plugin.logcenter.logging;

import com.baidu.hi.plugin.logcenter.LogLevel;
import com.baidu.hi.plugin.logcenter.util.DateUtil;
import com.baidu.hi.plugin.logcenter.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * FileLog 文件日志
 * 
 * 每小时一个文件：SD卡根目录 + relativePath 下的 "yyyMMddHH" + fileSuffix，
 * 文件名的前10位即为LogFileFinder按时间过滤的依据。
 */
public class FileLog implements Logger {

	private final String relativePath;
	private final String fileSuffix;
	/**
	 * 日志保留的小时数，clear时删除更早的文件
	 */
	private final int retention;
	private final boolean enabled;
	private FileLogKinds.FileLogKind kind = FileLogKinds.FileLogKind.NORMAL;

	/**
	 * Same thresholds as LogcatLogger: 2 debug, 4 info, 8 warn, 16 error.
	 */
	private int level = 2;
	/**
	 * The hour part of the file name. It is null until reschedule or the first write sets it to
	 * the current hour, and after that it changes only through reschedule.
	 */
	private String dateTime;
	private Writer writer;

	public FileLog(String relativePath, String fileSuffix, int retention, boolean enabled) {
		this.relativePath = relativePath;
		this.fileSuffix = fileSuffix;
		this.retention = retention;
		this.enabled = enabled;
	}

	public String getName() {
		return relativePath + "*" + fileSuffix;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public FileLogKinds.FileLogKind getKind() {
		return kind;
	}

	public void setKind(FileLogKinds.FileLogKind kind) {
		this.kind = kind;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 关闭当前文件，下一条日志重新打开
	 */
	public synchronized void reset() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				// nothing left to write to
			}
			writer = null;
		}
	}

	/**
	 * 之后的日志写入dateTime这个小时的文件
	 */
	public synchronized void reschedule(String dateTime) {
		// Closing the writer first makes the next write open the new hour's file instead of going
		// on with the old one.
		reset();
		this.dateTime = dateTime;
	}

	/**
	 * 删除超过保留时间的日志文件
	 */
	public void clear() {
		File dir = getDirectory();
		File[] files = dir != null ? dir.listFiles() : null;
		if (files == null) {
			return;
		}
		// The long literal keeps the multiplication in long. Retention 24 gives a cutoff of
		// 86,400,000 ms before now.
		long oldest = System.currentTimeMillis() - retention * 3600000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
		for (File file : files) {
			String name = file.getName();
			// The length check keeps substring(0, 10) from failing on short names.
			if (name.length() >= 10 && name.endsWith(fileSuffix)) {
				try {
					// The first 10 characters are read as yyyyMMddHH. A name that does not parse
					// throws ParseException and is skipped.
					Date date = format.parse(name.substring(0, 10));
					if (date.getTime() < oldest) {
						FileUtil.deleteFile(file);
					}
				} catch (java.text.ParseException e) {
					// not one of our files
				}
			}
		}
	}

	private File getDirectory() {
		File sdcard = FileUtil.getSdCardDir();
		// relativePath is appended straight to the root path, so it needs its own leading
		// separator.
		return sdcard != null ? new File(sdcard + relativePath) : null;
	}

	private synchronized void write(LogLevel logLevel, String tag, String msg, Throwable throwable) {
		if (!enabled || logLevel.getValue() < level) {
			return;
		}
		try {
			if (writer == null) {
				File dir = getDirectory();
				// The directory is created on the first write. If that fails, the message is
				// dropped and nothing is thrown.
				if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
					return;
				}
				if (dateTime == null) {
					dateTime = DateUtil.getCurrentHourString();
				}
				// Append mode lets a reopen after reset or an error go on in the same hour's file.
				writer = new OutputStreamWriter(new FileOutputStream(new File(dir, dateTime + fileSuffix), true),
						"UTF-8");
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
			writer.write(time + " " + logLevel.getShortName() + "/" + tag + ": " + msg + "\n");
			if (throwable != null) {
				PrintWriter printer = new PrintWriter(writer);
				throwable.printStackTrace(printer);
				// Flushing the PrintWriter pushes the stack trace into writer before writer.flush
				// writes it out.
				printer.flush();
			}
			writer.flush();
		} catch (IOException e) {
			// The broken writer is dropped and this message is lost. The next write opens the file
			// again.
			reset();
		}
	}

	@Override
	public void debug(String tag, String msg) {
		write(LogLevel.DEBUG, tag, msg, null);
	}

	@Override
	public void debug(String tag, String msg, Throwable throwable) {
		write(LogLevel.DEBUG, tag, msg, throwable);
	}

	@Override
	public void info(String tag, String msg) {
		write(LogLevel.INFO, tag, msg, null);
	}

	@Override
	public void info(String tag, String msg, Throwable throwable) {
		write(LogLevel.INFO, tag, msg, throwable);
	}

	@Override
	public void warn(String tag, String msg) {
		write(LogLevel.WARN, tag, msg, null);
	}

	@Override
	public void warn(String tag, String msg, Throwable throwable) {
		write(LogLevel.WARN, tag, msg, throwable);
	}

	@Override
	public void error(String tag, String msg) {
		write(LogLevel.ERROR, tag, msg, null);
	}

	@Override
	public void error(String tag, String msg, Throwable throwable) {
		write(LogLevel.ERROR, tag, msg, throwable);
	}
}
