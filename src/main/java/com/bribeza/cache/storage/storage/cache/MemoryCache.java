/*
 * In-process LRU map from string keys to strings, shared through a lazily created singleton with
 * double-checked locking. The limit is one eighth of the heap maximum in KB, but LruCache's
 * default sizeOf counts each entry as 1, so the limit is really a number of entries.
 */
package com.bribeza.cache.storage.storage.cache;

import android.util.LruCache;

/**
 * @描述:  lru缓存
 */
public class MemoryCache {

	private static MemoryCache instance;
	private LruCache<String, String> cache;

	private int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);// 取得分配的最大内存
	private int cacheSizeKb = maxMemoryKb / 8;// 设置缓存的size为最大分配内存的1/8

	public MemoryCache() {
		cache = new LruCache<String, String>(cacheSizeKb);
	}

	public static MemoryCache getInstance() {
		if (instance == null) {
			synchronized (MemoryCache.class) {
				if (instance == null) {
					instance = new MemoryCache();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取缓存
	 * @param key  key
	 * @return  cache JSONString
	 */
	public String get(String key) {
		return cache.get(key);
	}

	/**
	 * 添加缓存
	 * @param key  k
	 * @param value valule
	 */
	public void put(String key, String value) {
		// Null values are skipped because LruCache.put rejects null with a NullPointerException.
		if (value != null) {
			cache.put(key, value);
		}
	}

	public void remove(String key) {
		cache.remove(key);
	}
}
