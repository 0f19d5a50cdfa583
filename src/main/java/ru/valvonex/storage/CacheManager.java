/*
 * Caches objects through a persistent ICache while tracking per-key metadata (ETag, max-age,
 * session) in memory. Each metadata update is mirrored to the database on a worker thread.
 * getCacheInfo creates metadata entries lazily, so reads, ETag lookups and expiry checks all
 * register the key. A disk-cache miss in getCachedObject resets that key's metadata. The single
 * instance is built on the first getInstance call through the holder class, which pairs
 * PersistCache with the SQLite storage.
 */
package ru.valvonex.storage;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.storage.db.DatabaseStorage;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.ICache;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.cache.ICacheManager;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ThreadUtils;

public final class CacheManager implements ICacheManager {
    private final ICache mCache;
    private final DatabaseStorage mDatabase;
    /**
     * Per-key metadata. Nothing in this class removes entries, so the map grows with every
     * distinct key seen.
     */
    private final Map<String, CacheInfo> mCacheInfoMap = new ConcurrentHashMap<>(500);
    private final Map<String, HashSet<CacheInfo>> mSessionCacheInfoMap = new ConcurrentHashMap<>();

    private CacheManager(ICache cache, DatabaseStorage db) {
        mCache = cache;
        mDatabase = db;
    }

    public static ICacheManager getInstance() {
        return CacheManager.InstanceHolder.INSTANCE;
    }

    @Override
    public <T> void saveObject(@NonNull String key, T object, Class<T> clazz) {
        CacheInfo cacheInfo = getCacheInfo(key);

        // A BaseValue that reports itself empty counts as uncacheable, so any stored copy under
        // the key is removed rather than overwritten.
        boolean objectIsEmpty = object instanceof BaseValue && ((BaseValue) object).isEmpty();

        if (isCanCache(cacheInfo) && !objectIsEmpty) {
            mCache.saveObject(key, object, clazz);
        } else {
            mCache.removeObject(key);
        }
    }

    @Override
    public <T> T getCachedObject(@NonNull String key, Class<T> clazz) {
        // With the develop-options switch on, reads always miss, but saveObject still writes.
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        T object = mCache.getCachedObject(key, clazz);
        // On a miss, the key's ETag is cleared and its max-age is reset to zero, and that reset is
        // persisted.
        checkCache(key, object != null);
        return object;
    }

    @Override
    public <T> T getMemCachedObject(@NonNull String key, Class<T> clazz) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;

        return mCache.getMemCachedObject(key, clazz);
    }

    @Override
    public String getETag(@NonNull String key) {
        if (GeneralConstants.DevelopOptions.sDisableCache) return null;
        CacheInfo info = getCacheInfo(key);
        return info.getETag();
    }

    @Override
    public void setCacheInfo(@NonNull String key, String eTag, String cacheControl, String sessionId) {
        CacheInfo info = getCacheInfo(key);
        // A null or unrecognised header stores 0.
        info.setCacheControl(getCacheControlHeaderValue(cacheControl));
        info.setETag(eTag);
        mCacheInfoMap.put(info.getKey(), info);

        if (sessionId != null) {
            info.setSession(sessionId);
            addToSessionCache(sessionId, info);
        }

        // The database write is asynchronous, so the in-memory map is already updated before
        // persistence finishes.
        ThreadUtils.runOnWorker(
                () -> mDatabase.saveOrUpdateCacheInfo(info));
    }

    /**
     * Groups metadata by session id and creates the set when the first entry for that session
     * arrives. Whether re-adding the same info is a duplicate depends on CacheInfo's equality.
     */
    private void addToSessionCache(String sessionId, CacheInfo info) {
        if (mSessionCacheInfoMap.containsKey(sessionId)) {
            mSessionCacheInfoMap.get(sessionId).add(info);
        } else {
            HashSet<CacheInfo> set = new HashSet<>();
            set.add(info);
            mSessionCacheInfoMap.put(sessionId, set);
        }
    }

    @Override
    public boolean isCacheNotExpired(String key) {
        CacheInfo info = getCacheInfo(key);
        // Counts as expired when the timestamp or the lifetime is zero, or when elapsed time
        // exceeds the lifetime. For example, with a lifetime of 60000 ms, an entry created 30 s
        // ago gives 30000 <= 60000 and is still valid, while one created 70 s ago gives 70000 >
        // 60000 and is expired.
        return !(info == null || info.getCreateTimeStamp() == 0 || info.getLifeTime() == 0
                || System.currentTimeMillis() - info.getCreateTimeStamp() > info.getLifeTime());
    }

    @NonNull
    private CacheInfo getCacheInfo(String key) {
        CacheInfo info = mCacheInfoMap.get(key);
        if (info == null) {
            info = new CacheInfo(key);
            mCacheInfoMap.put(key, info);
        }
        return info;
    }

    // Parses the max-age seconds from a Cache-Control header and returns it in milliseconds
    private static long getCacheControlHeaderValue(String cacheControlHeaderValue) {
        long cacheControl = 0;
        // Only the exact prefixes "max-age=" or "private, max-age=" match, ignoring case. So
        // "max-age=300" parses 300, while "public, max-age=300" yields 0.
        if (cacheControlHeaderValue != null) {
            if (cacheControlHeaderValue.toLowerCase().startsWith("max-age=")) {
                cacheControl = ParseUtils.tryParseLong(cacheControlHeaderValue.substring("max-age=".length()), 0);
            } else if (cacheControlHeaderValue.toLowerCase().startsWith("private, max-age=")) {
                cacheControl = ParseUtils.tryParseLong(cacheControlHeaderValue.substring("private, max-age=".length()), 0);
            }
        }
        // Seconds become milliseconds, so 300 becomes 300000. Zero and negative results are
        // returned unchanged.
        return cacheControl > 0 ? cacheControl * 1000 : cacheControl;
    }

    private static class InstanceHolder {
        public static final CacheManager INSTANCE = new CacheManager(PersistCache.getInstance(), DatabaseStorageSqliteImpl.getInstance());
    }

    private void checkCache(@NonNull String key, boolean objectIsCached) {
        if (!objectIsCached) {
            setCacheInfo(key, null, null, null);
        }
    }

    private static boolean isCanCache(CacheInfo info) {
        return info != null;
    }
}
