/*
 * Fixes the environment, ONLINE, on which the key, secret and token lookups switch.
 */
package com.baidu.image.b.a;

public class EnvironmentConfig {
	public enum Environment2 {
		ONLINE,
		QA,
		DEV
	}

	public static final Environment2 current = Environment2.ONLINE;
}
