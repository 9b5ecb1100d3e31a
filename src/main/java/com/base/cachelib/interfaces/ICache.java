/*
 * Cache facade over three stores: disk, memory and shared preferences. Each store has its own put,
 * typed get, single-key remove and clear. Only disk puts take an expiry, and only
 * shared-preference gets take a default value.
 */
package com.base.cachelib.interfaces;

import java.util.concurrent.TimeUnit;

public interface ICache {
    void clearAllDiskCache();

    void clearAllMemoryCache();

    void clearAllSharedPrefCache();

    void clearAllCache();

    boolean removeDiskCache(String key);

    boolean removeMemoryCache(String key);

    boolean removeSharedPrefCache(String key);

    <T> boolean putDiskCache(String key, T data, long expireTime, TimeUnit timeUnit);

    <T> boolean putMemoryCache(String key, T data);

    <T> boolean putSharedPrefCache(String key, T data);

    <T> T getDiskCache(String key, Class<T> clazz);

    <T> T getMemoryCache(String key, Class<T> clazz);

    <T> T getSharedPrefCache(String key, Object defValue, Class<T> clazz);
}
