/*
 * Persists app configuration fields in the owning manager's preference store and keeps no copies
 * of its own. These fields are api key, app id, client id, package name, device id and device type
 * id. Every method reads or writes manager.preferences, so the manager must have received its
 * store through connect before any of them runs.
 */
package com.baidu.im.frame.inapp;

import com.baidu.im.frame.utils.ConfigKey;

class ConfigStore implements ConfigAccessor {

	final InAppManager manager;

	ConfigStore(InAppManager manager) {
		this.manager = manager;
	}

	/**
	 * Clears every field except the api key. InAppManager.connect stores the new key right after
	 * this reset, so the key is never left empty.
	 */
	public void resetConfig() {
		setAppId(0);
		setClientId(0);
		setPackageName(null);
		setClientId(0);
		setDeviceId(null);
		setDeviceTypeId(0);
	}


    public void setPackageName(String packageName) {
		this.manager.preferences.saveString(ConfigKey.packageName, packageName);
	}

	public void setApiKey(String apiKey) {
		this.manager.preferences.saveString(ConfigKey.apiKey, apiKey);
	}

	public void setDeviceId(String deviceId) {
		this.manager.preferences.saveString(ConfigKey.deviceId, deviceId);
	}

	@Override
	public String getApiKey() {
		return this.manager.preferences.getString(ConfigKey.apiKey);
	}

	@Override
	public int getAppId() {
		return this.manager.preferences.getIntValue(ConfigKey.appId);
	}

	@Override
	public String getDeviceId() {
		return this.manager.preferences.getString(ConfigKey.deviceId);
	}

	@Override
	public void setAppId(int appId) {
		this.manager.preferences.saveInt(ConfigKey.appId, appId);
	}

	public void setClientId(int clientId) {
		this.manager.preferences.saveInt(ConfigKey.clientId, clientId);
	}

	public void setDeviceTypeId(int deviceTypeId) {
		this.manager.preferences.saveInt(ConfigKey.deviceTypeId, deviceTypeId);
	}
}
