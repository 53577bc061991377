/*
 * Sizes a cache at one eighth of the JVM's maximum heap, fixed once at class load; for example, a
 * 256 MB heap gives 32 MB.
 */
package com.baidu.image.framework.imageloader;

public final class CacheSizes {
	// jvm max memory
	private static final long maxMemory;

	// cache size
	public static final int cacheSize;

	static {
		maxMemory = Runtime.getRuntime().maxMemory();
		cacheSize = (int) (maxMemory / 8);
	}
}
