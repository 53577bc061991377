/*
 * Pairs a Cacheable with its cache key and millisecond times. Serialization is delegated to the
 * Cacheable, and isExpired compares the clock with enterTime plus validTime.
 */
package com.baidu.cache;

public class CacheEntry {

	private Cacheable object;
	private String key;
	private long enterTime;
	private long validTime;
	private long lastUsedTime;

	public CacheEntry() {}
	
	public CacheEntry(String key, Cacheable object, long enterTime, long validTime) {
		this.key = key;
		this.object = object;
		this.enterTime = enterTime;
		this.validTime = validTime;
	}
	
	public Cacheable getObject() {
		return object;
	}
	public void setObject(Cacheable object) {
		this.object = object;
	}
	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}
	public long getValidTime() {
		return validTime;
	}
	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getData() {
		return object == null ? null : object.buildCacheData();
	}
	
	public void setData(String data) {
		if (object != null) {
			// The returned Cacheable is ignored, so parseCacheData must fill this object in place;
			// with no object set, the data is dropped.
			object.parseCacheData(data);
		}
	}
	
	public long getLastUsedTime() {
		return lastUsedTime;
	}
	
	public void setLastUsedTime(long lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}
	
	public boolean isExpired() {
		// validTime is added to the millisecond enterTime unchanged: enterTime 1,000,000 with
		// validTime 60 expires once the clock passes 1,000,060.
		return (System.currentTimeMillis() > (enterTime + validTime));
	}
	
	@Override
	public String toString() {
		return "CacheEntry [object=" + object + ", key=" + key + ", enterTime=" + enterTime + ", validTime=" + validTime
				+ ", lastUsedTime=" + lastUsedTime + "]";
	}


}
