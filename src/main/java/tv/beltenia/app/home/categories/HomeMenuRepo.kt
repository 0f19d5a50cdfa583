/*
 * Serves the home menu items and keeps them in a list taken from CachesManager. Repeated calls
 * return the stored items without a request until refresh or clearCache empties that list.
 */
package tv.beltenia.app.home.categories

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.Preferences
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.home.HomeApiContract

class HomeMenuRepo (
    private val api: HomeApiContract,
    private val authManager: AuthManagerContract,
    private val preferences: Preferences
) {

    private val cache: ArrayList<HomeMenuItem> = CachesManager.getListCache()

    suspend fun getHomeMenuItems(refresh: Boolean) : List<HomeMenuItem> {
        if (refresh)
            cache.clear()

        if (cache.isNotEmpty())
            // Returns the shared cache list itself, so callers see its later changes. An empty API
            // result leaves it empty, and the next call requests again.
            return cache

        val token = authManager.getToken(true).orNullIfEmpty()
        val isAdult = preferences.tvIsAdult
        // The adult section is kept only when adult content is enabled
        api.loadHomeMenu(token).menu
            .filterNot { !isAdult && it.code == "adult" }
            .also { cache.addAll(it) }
        return cache
    }

    fun clearCache(){
        cache.clear()
    }
}
