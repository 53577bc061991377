/*
 * Returns the secret key for EnvironmentConfig.current; QA shares the dev key, while the default
 * branch returns the online key, unlike AppKeyProvider.
 */
package com.baidu.image.b;

import com.baidu.image.b.a.EnvironmentConfig;

public class SecretKeyProvider {
	public static String getSecretKey() {
		
		String secretKey;
		
		switch (EnvironmentConfig.current) {
		case DEV:
			secretKey = "YOUR_DEV_SECRET_KEY";
			break;
		case QA:
			secretKey = "YOUR_DEV_SECRET_KEY";
			break;
		case ONLINE:
			secretKey = "YOUR_ONLINE_SECRET_KEY";
			break;
		default:
			secretKey = "YOUR_ONLINE_SECRET_KEY";
			break;
		}
		return secretKey;
	}
}
