/*
 * Fetches banner lists per banner type and keeps them in a 10-entry LRU cache keyed by type. Only
 * a cache miss calls the API, with an empty auth token sent as null. A second cache holds a chosen
 * position for each type, with a computed default when none was set.
 */
package tv.beltenia.app.banners

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.base.extensions.orNullIfEmpty

internal class BannersRepo(
    private val api: BannersApiContract,
    private val authManager: AuthManagerContract
) : BannersRepoContract {

    private val cache: LRUCache<String, List<Banner>> = CachesManager.getLRUCache(10)
    private val selectedPositionCache: LRUCache<String, Int> = CachesManager.getLRUCache(10)

    override suspend fun getBanners(bannerType: String): List<Banner>? {
        if (cache.containsKey(bannerType))
            return cache[bannerType]

        api.banners(
            token = authManager.getToken(true).orNullIfEmpty(),
            contentType = bannerType
        ).banners.also {
            cache.put(bannerType, it)
        }

        return cache[bannerType]
    }

    override fun setSelectedBannerPosition(bannerType: String, position: Int) {
        selectedPositionCache.put(bannerType, position)
    }

    /**
     * With 4 banners the default is 1073741823 / 4 = 268435455, times 4 = 1073741820, which is 0
     * modulo 4; a count of 0 is coerced to 1 only for the division, giving 0.
     */
    override fun getSelectedBannerPosition(bannerType: String, bannersCount: Int): Int {
        // Default to a position near the middle of the range that points at the first banner
        return selectedPositionCache[bannerType]
            ?: (Int.MAX_VALUE / 2 / bannersCount.coerceAtLeast(1)) * bannersCount
    }
}
