/*
 * Loads the home menu from the API, drops the adult entry when adult content is off in
 * preferences, and keeps the result in a cache registered with CachesManager. Later calls return
 * the cached items until a call asks to reload.
 */
package tv.beltenia.app.home.categories

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.Preferences
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.home.HomeApiContract

class HomeMenuRepository(
    private val api: HomeApiContract,
    private val authManager: AuthManagerContract,
    private val preferences: Preferences
) {

    /**
     * One cache is created per repository instance. The cache object itself is what callers
     * receive, so a later reload clears and refills the same list they hold.
     */
    private val cache = CachesManager.addCache<HomeMenuItem>()

    /**
     * With reload = true, the cache is cleared and the API is always called. With reload = false,
     * cached items are returned if there are any. If filtering leaves nothing, the cache stays
     * empty and the next call reaches the API again.
     */
    suspend fun getHomeMenuItems(reload: Boolean): List<HomeMenuItem> {
        if (reload) cache.clear()
        if (cache.isNotEmpty()) return cache

        val token = authManager.getToken(true).orNullIfEmpty()
        // The adult flag is read only when the menu is loaded. Changing it later has no effect on
        // the cached items until a call with reload = true.
        val isAdult = preferences.tvIsAdult
        // The adult section is shown only when adult content is enabled
        val items = api.loadHomeMenu(token)
            .menu
            .filter { menu ->
                isAdult || menu.code != "adult"
            }

        cache.addAll(items)
        return cache
    }
}
