package tv.beltenia.app.base.cache

import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Registry of weakly held caches so that one clearCache call empties all live ones.
 */
object CachesManager {

    var pendingClearCache = false
    val caches = ArrayList<WeakReference<Any>>()

    /**
     * Entries whose cache has been collected are pruned; the logged size is the count before
     * pruning.
     */
    fun clearCache() {
        val iterator = caches.iterator()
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

    fun getLRUCache(maxSize: Int): LRUCache<Any, Any> {
        val cache = LRUCache<Any, Any>(maxSize)
        caches.add(WeakReference<Any>(cache))
        return cache
    }

    fun getTLRUCache(maxSize: Int): TLRUCache<Any, Any> {
        // entries live for one hour
        val cache = TLRUCache<Any, Any>(maxSize, 3600000L)
        caches.add(WeakReference<Any>(cache))
        return cache
    }
}
