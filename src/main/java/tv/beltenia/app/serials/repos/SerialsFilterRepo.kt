/*
 * Fetches the filter schema for a preset and keeps up to five responses in its own LRU cache. When
 * refresh is true, the entry is evicted before the lookup.
 */
package tv.beltenia.app.serials.repos

import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.filter.LibraryFilterContract
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.models.FilterResponse

class SerialsFilterRepo(
    private val serialsApi: SerialsApiContract
) : LibraryFilterContract.Repo {
    private val cache = LRUCache<String, FilterResponse>(5)

    override suspend fun load(refresh: Boolean, presetParams: FilterResponse.PresetParams): FilterResponse {
        // Keyed by title rather than packName, so each preset has its own entry.
        val key = presetParams.title
        if (refresh) cache.remove(key)
        if (key !in cache) {
            // For EMPTY, both pack and type are sent as null.
            val response = serialsApi.serialsFilters(
                library = presetParams.packName,
                type = presetParams.typeName
            )
            cache.put(key, response)
        }
        return cache[key]!!
    }
}
