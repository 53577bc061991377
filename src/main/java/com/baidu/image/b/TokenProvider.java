/*
 * Returns the token for EnvironmentConfig.current: DEV and QA get the dev token, ONLINE and the
 * default branch the online token.
 */
package com.baidu.image.b;

import com.baidu.image.b.a.EnvironmentConfig;

public class TokenProvider {
	public static String getToken() {
		String token;
		switch (EnvironmentConfig.current) {
		case DEV:
			token = "YOUR_DEV_TOKEN";
			break;
		case QA:
			token = "YOUR_DEV_TOKEN";
			break;
		case ONLINE:
			token = "YOUR_ONLINE_TOKEN";
			break;
		default:
			token = "YOUR_ONLINE_TOKEN";
			break;
		}
		return token;
	}
}
