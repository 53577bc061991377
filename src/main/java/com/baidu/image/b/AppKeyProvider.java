/*
 * Picks the app key for EnvironmentConfig.current; QA and the default branch share the dev key,
 * and the fixed ONLINE setting yields the online key.
 */
package com.baidu.image.b;

import com.baidu.image.b.a.EnvironmentConfig;

public class AppKeyProvider {
	public static String getAppKey() {
		
		String appKey;
		
		switch (EnvironmentConfig.current) {
		case DEV:
			appKey = "YOUR_DEV_APP_KEY";
			break;
		case QA:
			appKey = "YOUR_DEV_APP_KEY";
			break;
		case ONLINE:
			appKey = "YOUR_ONLINE_APP_KEY";
			break;
		default:
			appKey = "YOUR_DEV_APP_KEY";
			break;
		}
		return appKey;
	}
}
