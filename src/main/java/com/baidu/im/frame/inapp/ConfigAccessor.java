/*
 * Read access to the stored api key, app id and device id, plus an app id setter.
 */
package com.baidu.im.frame.inapp;

public interface ConfigAccessor {
	public String getApiKey();

	public int getAppId();

	public String getDeviceId();

	public void setAppId(int appId);
}
