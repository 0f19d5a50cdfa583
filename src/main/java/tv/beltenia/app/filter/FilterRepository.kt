package tv.beltenia.app.filter

import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.litres.api.LitresApiContract
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.models.FilterResponse

/**
 * Репозиторий для работы с фильтрами. Фильтры запрашиваются из разных API.
 * Для избежания повторный запросов filter кэшируются.
 *
 * @param litresApi Для получения фильтров из Litres API.
 * @param serialsApi Для получения фильтров из API serials.
 */
class FilterRepository(
    private val litresApi: LitresApiContract,
    private val serialsApi: SerialsApiContract
) : LibraryFilterContract.Repo {

    /**
     * Holds at most five responses, evicting the least recently used.
     */
    private val cache = LRUCache<String, FilterResponse>(5)

    override suspend fun load(forceUpdate: Boolean, params: FilterResponse.PresetParams): FilterResponse {
        // Pack name and title are joined with no separator, so "ab"+"c" and "a"+"bc" share a key.
        val key = params.packName + params.title

        // Dropping the entry first makes the check below refetch.
        if (forceUpdate) {
            cache.remove(key)
        }

        if (!cache.containsKey(key)) {
            // The "books" pack uses the Litres API; every other pack uses the serials API with its
            // type name.
            val filterResponse = if (params.packName == "books") {
                litresApi.getFilter()
            } else {
                serialsApi.serialsFilters(params.packName, params.typeName)
            }
            cache.put(key, filterResponse)
        }

        // Safe to assert because the key was put just above, unless the cache evicts it
        // immediately.
        return cache[key]!!
    }
}
