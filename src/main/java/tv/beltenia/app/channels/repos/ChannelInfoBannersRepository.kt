/*
 * Supplies channel info banners by fetching them from the API with the current token, dropping any
 * whose id is stored in the banners DAO, and keeping the rest in an in-memory list. Later calls
 * return that list until it is cleared, either by CachesManager through its weak reference or by
 * the close-banner closure.
 */
package tv.beltenia.app.channels.repos

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.channels.db.ChannelInfoBannersDao
import tv.beltenia.app.channels.models.ChannelInfoBanner

open class ChannelInfoBannersRepository(
    val api: ApiContract,
    val authManager: AuthManagerContract,
    val channelInfoBannersDao: ChannelInfoBannersDao,
    val appScope: CoroutineScope
) {
    // Registered weakly so CachesManager can clear it
    val cache = ArrayList<ChannelInfoBanner>().also { CachesManager.caches.add(WeakReference(it)) }

    var selectedPositionCache: Int? = null

    suspend fun getBanners(): ArrayList<ChannelInfoBanner> {
        // A non-empty cache short-circuits the request; an empty server result or a fully filtered
        // list leaves it empty, so every call refetches.
        if (cache.isNotEmpty()) {
            return cache
        }

        val token = authManager.getToken(true).orNullIfEmpty()
        val resp = api.channelInfoBanners(token)
        val banners = resp.channelInfoBanners.toMutableList()

        // Ids come from banners recorded through the close closure, so closed banners never reach
        // the cache.
        val deletedBanners = channelInfoBannersDao.getAllIds()
        banners.removeAll { deletedBanners.contains(it.id) }

        cache.addAll(banners)

        // Returns the shared cache list itself, so a later clear empties what callers hold.
        return cache
    }
}
