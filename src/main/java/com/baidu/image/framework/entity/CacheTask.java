/*
 * A runnable cache job that can be cancelled and is identified by a string key.
 */
package com.baidu.image.framework.entity;

public interface CacheTask extends Runnable {

	public void cancel();
	public String getKey();
}
