/*
 * Lists the kinds a file log can have, each tagged with an integer code 0, 1 or 2.
 */
package com.baidu.hi.plugin.logcenter.logging;

/**
 * 文件日志类型类
 * 
 * 
 */
public class FileLogKinds {

	/**
	 * 文件日志类型
	 * 
	 * 
	 */
	public static enum FileLogKind {
		UNKNOWN(0),
		NORMAL(1), // 普通文件日志
		PERIODIC(2); // 周期性文件日志

		int level = 0;

		FileLogKind(int level) {
			this.level = level;
		}
	}
}
