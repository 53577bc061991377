/*
 * Declares three environments and fixes currentEnv at ONLINE, which the key providers read.
 */
package com.baidu.image.config2;

public class EnvConfig {
	static public enum EnvType {ONLINE, QA, DEV};

	public static final EnvType currentEnv = EnvType.ONLINE;
}
