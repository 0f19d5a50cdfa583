/*
 * Keeps a registry of the caches it creates, so clearCache can empty them all at once. Each cache
 * is held through a WeakReference, so the registry does not keep a cache alive. References whose
 * cache has been collected are pruned during clearCache.
 */
package tv.beltenia.app.base.cache

import java.lang.ref.WeakReference
import timber.log.Timber

object CachesManager {

    var pendingClearCache = false
    val caches = ArrayList<WeakReference<Any>>()

    fun clearCache() {
        val iterator = caches.iterator()
        // Counted before pruning, so the logged size includes references removed in this pass.
        val size = caches.size
        while (iterator.hasNext()) {
            val cache = iterator.next().get()
            if (cache == null) {
                iterator.remove()
            } else if (cache is LRUCache<*,*>){
                cache.clear()
            } else if (cache is TLRUCache<*,*>) {
                cache.clear()
            } else if (cache is ArrayList<*>) {
                cache.clear()
            }
        }
        Timber.d("clearCache, success, size=%d", size)
    }

    fun <K, V> getLRUCache(maxSize: Int): LRUCache<K, V> {
        val cache = LRUCache<K, V>(maxSize)
        caches.add(WeakReference<Any>(cache))
        return cache
    }

    fun <K, V> getTLRUCache(maxCacheSize: Int, timeToLiveMs: Long = 3600000L): TLRUCache<K, V> {
        // entries live for one hour unless a time to live is given
        val cache = TLRUCache<K, V>(maxCacheSize, timeToLiveMs)
        caches.add(WeakReference<Any>(cache))
        return cache
    }

    /**
     * A list cache, emptied by clearCache like the others.
     */
    fun <T> getListCache(): ArrayList<T> {
        val cache = ArrayList<T>()
        caches.add(WeakReference<Any>(cache))
        return cache
    }

    /**
     * Same as getListCache, so the returned list is also registered for clearing.
     */
    fun <T> addCache(): ArrayList<T> = getListCache()
}
