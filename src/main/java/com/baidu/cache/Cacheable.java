package com.baidu.cache;

/**
 * 
 * 缓存对象支持通用接口
 * 
 */
public interface Cacheable {

	/**
	 * When this returns false, putCacheData stores nothing and returns null. CacheEntry ignores
	 * what parseCacheData returns, so parsing must fill this instance.
	 */
	public boolean isCacheable();

	/**
	 * 实例对象基本数据转换为缓存字符串
	 */
	public String buildCacheData();

	/**
	 * 设置数据对象
	 * 
	 * @param cacheData
	 *            缓存字符串
	 */
	public Cacheable parseCacheData(String cacheData);

}
