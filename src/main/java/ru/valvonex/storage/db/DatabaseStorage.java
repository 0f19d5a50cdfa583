/*
 * Persistence contract for cache metadata, called by CacheManager after each setCacheInfo.
 */
package ru.valvonex.storage.db;

import ru.valvonex.tools.cache.CacheInfo;

public interface DatabaseStorage {

    void saveOrUpdateCacheInfo(CacheInfo info);
}
