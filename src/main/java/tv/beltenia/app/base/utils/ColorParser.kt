package tv.beltenia.app.base.utils

import tv.beltenia.app.base.cache.LRUCache

object ColorParser {

    /**
     * Holds up to 10 entries.
     */
    private val cache = LRUCache<String, Int>(10)

    /** The color of a "#RRGGBB"/"#AARRGGBB" string, or [default] when it is missing or malformed. */
    fun parse(color: String?, default: Int): Int {
        if (color.isNullOrEmpty()) return default
        return cache[color] ?: try {
            android.graphics.Color.parseColor(color).also { cache[color] = it }
        } catch (e: IllegalArgumentException) {
            default
        }
    }
}
