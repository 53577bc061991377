package com.baidu.hi.plugin.logcenter.logging;

/**
 * 日志接口
 * 
 * 
 */
public interface Logger {

	/**
	 * 打印调试级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public void debug(String tag, String msg);

	/**
	 * 打印调试级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param throwable
	 */
	public void debug(String tag, String msg, Throwable throwable);

	/**
	 * 打印信息级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public void info(String tag, String msg);

	/**
	 * 打印信息级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param throwable
	 */
	public void info(String tag, String msg, Throwable throwable);

	/**
	 * 打印警告级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public void warn(String tag, String msg);

	/**
	 * 打印警告级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param throwable
	 */
	public void warn(String tag, String msg, Throwable throwable);

	/**
	 * 打印错误级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public void error(String tag, String msg);

	/**
	 * 打印错误级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param throwable
	 */
	public void error(String tag, String msg, Throwable throwable);
}
