package tv.beltenia.app.base.cache

/**
 * Access-ordered LinkedHashMap: reads move keys to the end, so once more than cacheSize entries
 * are stored the least recently used one is dropped.
 */
class LRUCache<K, V>(val cacheSize: Int) : LinkedHashMap<K, V>(16, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        return size > cacheSize
    }
}
