/*
 * Typed get, put, remove and clear contract over CacheData entries keyed by string.
 */
package com.base.cachelib.core;

import com.base.cachelib.bean.CacheData;

public interface CacheWrapper {
    <T> CacheData<T> get(String key, Object defValue, Class<T> clazz);

    <T> boolean put(String key, CacheData<T> data);

    void clear();

    boolean remove(String key);
}
