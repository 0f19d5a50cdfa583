package ru.valvonex.tools.cache;

import androidx.annotation.NonNull;

public interface ICacheManager {
    /**
     * @param key string KEY for object
     * @return null if object not found or can't be read
     */
    <T> T getCachedObject(@NonNull String key, Class<T> clazz);

    /**
     * @param key string KEY for object
     * @return null if object not found or can't be read
     */
    <T> T getMemCachedObject(@NonNull String key, Class<T> clazz);

    /**
     * @param key   string KEY for object
     * @param value object to save
     */
    <T> void saveObject(@NonNull String key, T value, Class<T> clazz);

    /**
     * Recording cache metadata for a key; cacheControl arrives as text here, while CacheInfo
     * stores it as a number.
     */
    void setCacheInfo(@NonNull String key, final String etag, final String cacheControl, final String session);

    String getETag(@NonNull String key);

    /**
     * Whether the entry for key is still within its lifetime.
     */
    boolean isCacheNotExpired(String key);
}
