/*
 * Returns the API key for EnvConfig.currentEnv: ONLINE gets one value, QA and DEV share another,
 * and the default branch keeps the initial value.
 */
package com.baidu.image.config;

import com.baidu.image.config2.EnvConfig;

public class ApiKeyProvider {
	public static String getKey() {
		String key = "YOUR_ONLINE_API_KEY";
		switch (EnvConfig.currentEnv) {
		case ONLINE:
			key = "YOUR_ONLINE_API_KEY";
			break;
		case QA:
			key = "YOUR_DEV_API_KEY";

			break;
		case DEV:
			key = "YOUR_DEV_API_KEY";

			break;
		default:
			break;
		}
		return key;
	}
}
