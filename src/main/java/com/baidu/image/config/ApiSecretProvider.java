/*
 * Returns the API secret for EnvConfig.currentEnv: ONLINE gets one value, QA and DEV share
 * another, and the default branch keeps the initial value.
 */
package com.baidu.image.config;

import com.baidu.image.config2.EnvConfig;

public class ApiSecretProvider {

	public static String getSecret() {
		String key = "YOUR_ONLINE_API_SECRET";

		switch (EnvConfig.currentEnv) {
		case ONLINE:
			key = "YOUR_ONLINE_API_SECRET";
			break;
		case QA:
			key = "YOUR_DEV_API_SECRET";
			break;
		case DEV:
			key = "YOUR_DEV_API_SECRET";
			break;
		default:
			break;
		}
		return key;
	}
}
