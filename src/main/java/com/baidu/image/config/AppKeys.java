/*
 * Picks onlineKey only for the ONLINE environment and testKey for every other EnvType; both fields
 * are mutable statics.
 */
package com.baidu.image.config;

import com.baidu.image.config2.EnvConfig;

public class AppKeys {
	public static String testKey = "YOUR_TEST_APP_KEY";
	public static String onlineKey = "YOUR_ONLINE_APP_KEY";

	public static String getKey() {
		return (EnvConfig.currentEnv == EnvConfig.EnvType.ONLINE) ? onlineKey : testKey;
	}
}
