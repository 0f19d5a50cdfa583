package ru.valvonex.player.cache

/**
 * How video playback uses the cache.
 */
enum class VideoCachePolicy {
    /**
     * Чтение и запись в кэш
     */
    CACHE_READ_WRITE,
    /**
     * Только чтение из кэша
     */
    CACHE_READ,
    /**
     * Отключить кэш
     */
    NO_CACHE
}
