/*
 * Loads banners for each content type from the API and keeps each list in a CachesManager cache
 * keyed by that type, so repeat calls skip the request. A second cache, keyed by banner type,
 * holds the last snapped position reported by BannersRecyclerView.
 */
package tv.beltenia.app.banners

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty

class BannersRepository(private val api: BannersApiContract, private val authManager: AuthManagerContract) {
    private val cache = CachesManager.getLRUCache<String, List<Banner>>(10)

    private val selectedPositionCache = CachesManager.getLRUCache<String, Int>(10)

    /**
     * Запрос контента для баннеров
     * @param contentType Тип контента
     * @return cache
     */
    suspend fun getBanners(contentType: String): List<Banner>? {
        // A cached list, even an empty one, is returned without making a request.
        if (cache.containsKey(contentType)) return cache[contentType]

        val token = authManager.getToken(true).orNullIfEmpty()

        // no error handling
        val bannersResponse = api.banners(token, contentType)

        cache.put(contentType, bannersResponse.banners)
        return cache[contentType]
    }

    fun getSelectedBannerPosition(itemsCount: Int, bannerType: String): Int {
        val positionCache = selectedPositionCache[bannerType]

        return if (positionCache != null) {
            positionCache
        } else {
            // Start near the middle of the virtually infinite list, aligned to the first item
            val infinity = Int.MAX_VALUE
            val middle = infinity / 2
            // Example: Int.MAX_VALUE / 2 is 1073741823. With 4 items this gives 268435455 * 4 =
            // 1073741820, a multiple of the count. coerceAtLeast(1) avoids dividing by zero when
            // the count is 0.
            middle / itemsCount.coerceAtLeast(1) * itemsCount
        }
    }

    fun setSelectedBannerPosition(position: Int, bannerType: String) {
        selectedPositionCache.put(bannerType, position)
    }

}
