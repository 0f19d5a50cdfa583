/*
 * Loads the library filter and keeps up to five responses in an LRUCache keyed by preset title.
 * Refresh removes only that title's entry before reloading it.
 */
package tv.beltenia.app.litres

import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.filter.LibraryFilterContract
import tv.beltenia.app.litres.api.LitresApiContract
import tv.beltenia.app.serials.models.FilterResponse

class LitresFilterRepo(private val litresApi: LitresApiContract) : LibraryFilterContract.Repo {

    private val cache :LRUCache<String, FilterResponse> = LRUCache( 5)

    override suspend fun load(refresh: Boolean, presetParams: FilterResponse.PresetParams): FilterResponse {
        val key = presetParams.title

        if (refresh) cache.remove(key)
        if (!cache.containsKey(key)) litresApi.getFilter().also { cache.put(key, it) }

        // The entry is present here, either found earlier or just put.
        return cache[key]!!
    }


}
