package com.baidu.image.framework.location;

/**
 * 获取成功的异步监听接口
 */
public interface LocationListener {

	/**
	 * 定位成功
	 * 
	 * @param locInfo
	 */
	public void onLocationReceived(LocationInfo locInfo);

	/**
	 * 定位失败
	 * 
	 * @param errorCode
	 */
	public void onLocationError(int errorCode);
}
