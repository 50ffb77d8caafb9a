/*
 * Contract for a key-value cache whose values are stored as objects and read back as a requested
 * class, optionally encrypted, with get falling back to a default.
 */
package com.telsavio.telsavio.cache;

/**
 * 缓存基础功能
 *
 * 核心类：用于对缓存做存储
 */
public interface CacheStore {

    <T> T get(String key, T defaultValue, Class valueClass);

    <T> boolean put(String key, T value, boolean encrypt);

    <T> T read(String key, Class valueClass);

    boolean remove(String key);

    boolean contains(String key);
}
