package tv.beltenia.app.base.utils

import tv.beltenia.app.base.cache.LRUCache

object ColorParser {

    /**
     * Holds up to 10 entries.
     */
    private val cache = LRUCache<String, Int>(10)
}
