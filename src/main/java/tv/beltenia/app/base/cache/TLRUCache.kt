/*
 * Combines size-limited LRU eviction with expiry for each entry. The map is access-ordered, so
 * reads move an entry to the end, and removeEldestEntry drops the least recently used entry once
 * size exceeds cacheSize. get and containsKey expire only the key they are asked about, while the
 * other read members sweep all entries first. remove, clear and eviction keep expirationMap in
 * step with the map.
 */
package tv.beltenia.app.base.cache

class TLRUCache<K, V>(val cacheSize: Int, val timeToLiveMs: Long) : LinkedHashMap<K, V>(16, 0.75f, true) {

    // expiration timestamp in ms for each stored key
    val expirationMap = HashMap<K, Long>()

    fun removeAllExpired(now: Long) {
        val list = expirationMap.entries.iterator()
        while (list.hasNext()) {
            val item = list.next() ?: continue
            val expirationTime = item.value ?: continue
            // A negative expiry time marks a key that never expires.
            if (expirationTime < 0) {
                continue
            }
            // Expiry is inclusive: a put at 5000 with timeToLiveMs 1000 expires at 6000, and a
            // check at 6000 removes the entry.
            if (now >= expirationTime) {
                // Removes the entry from the map directly, and from expirationMap through the
                // iterator. Calling the overridden remove would change expirationMap while it is
                // being iterated.
                super.remove(item.key)
                list.remove()
            }
        }
    }

    override val keys: MutableSet<K>
        get() {
            removeAllExpired(System.currentTimeMillis())
            return super.keys
        }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            removeAllExpired(System.currentTimeMillis())
            return super.entries
        }
    override val size: Int
        get() {
            removeAllExpired(System.currentTimeMillis())
            return super.size
        }
    override val values: MutableCollection<V>
        get() {
            removeAllExpired(System.currentTimeMillis())
            return super.values
        }

    override fun clear() {
        super.clear()
        expirationMap.clear()
    }

    override fun containsKey(key: K): Boolean {
        val now = System.currentTimeMillis()
        val expirationTime = expirationMap[key]
        if (expirationTime != null && expirationTime >= 0 && now >= expirationTime) {
            remove(key)
        }
        return super.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        val now = System.currentTimeMillis()
        removeAllExpired(now)
        return super.containsValue(value)
    }

    override fun get(key: K): V? {
        val now = System.currentTimeMillis()
        val expirationTime = expirationMap[key]
        if (expirationTime != null && expirationTime >= 0 && now >= expirationTime) {
            remove(key)
        }
        return super.get(key)
    }

    override fun isEmpty(): Boolean {
        val now = System.currentTimeMillis()
        removeAllExpired(now)
        return super.isEmpty()
    }

    override fun put(key: K, value: V): V? {
        val expirationTime = System.currentTimeMillis() + timeToLiveMs
        expirationMap[key] = expirationTime
        return super.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) {
        for ((key, value) in from) {
            // Routes each pair through put, so every entry gets its own expiry time.
            put(key, value)
        }
    }

    override fun remove(key: K): V? {
        expirationMap.remove(key)
        return super.remove(key)
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        // With cacheSize 2, the third distinct put makes size 3, so the least recently used entry
        // and its expiry time are dropped.
        val evict = size > cacheSize
        if (evict) {
            expirationMap.remove(eldest.key)
        }
        return evict
    }
}
