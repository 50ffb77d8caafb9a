/*
 * A key-value cache contract with a blocking and a callback form of each check, read and store. A
 * read names the class to rebuild the stored value as, and a store takes a flag that asks for the
 * value to be encrypted.
 */
package com.bribeza.cache.storage;

import underline.Callback;

/**
 * Each Async method hands its result to the Callback instead of returning it, so putAsync reports
 * the same Boolean that put returns.
 */
public interface StorageBackend {

    /**
     * 根据key判断缓存是否存在
     *
     */
    public boolean contains(String key);

    /**
     * 异步根据key判断缓存是否存在
     *
     */
    public void containsAsync(String key, Callback<Boolean> callback);


    /**
     * 根据key返回缓存内容，
     * 如果缓存无效（不存在），返回defaultValue
     *
     */
    public <T> T get(String key, T defaultValue, Class elementsClass);

    /**
     * 根据key返回缓存内容，
     * 如果缓存无效或不存在，返回null
     *
     */
    public <T> T get(String key, Class elementsClass);

    /**
     * 同步存
     *
     */
    public <T> boolean put(String key, T value, boolean encrypt);

    /**
     * 根据key移除缓存
     *
     */
    public boolean remove(String key);


    /**
     * 异步根据key返回缓存内容，
     * 如果缓存无效（不存在），回调null
     *
     */
    public <T> void getAsync(final String key, Class elementsClass, final Callback<T> callback);

    /**
     * 异步存
     *
     */
    public <T> void putAsync(final String key, final T value, final boolean encrypt, final Callback<Boolean> callback);

    /**
     * 异步 根据key返回缓存内容，如果缓存无效（不存在），返回defaultValue
     *
     */
    public <T> void getAsync(final String key, T defaultValue, Class elementsClass, final Callback<T> callback);
}
