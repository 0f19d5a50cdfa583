/*
 * Fetches the first API promo banner once and caches it in memory, pairing it with whether its id
 * is in the set of closed ids, which is read from preferences and saved back on each close.
 */
package tv.beltenia.app.promo.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.promo.models.Promo

class PromoRepository(private val preferences: PreferencesContract, private val api: ApiContract) {
    private val closedPromosIds = HashSet<String>(preferences.getStringSet(HashSet()) ?: HashSet())
    private var cache: Promo? = null

    suspend fun getPromo(): Pair<Promo?, Boolean> {
        if (cache == null) {
            cache = api.promo().banners.firstOrNull()
        }

        // The flag is false when there is no promo.
        return cache to (cache?.promoId?.let { closedPromosIds.contains(it) } == true)
    }

    fun disablePromo(promoId: String) {
        closedPromosIds.add(promoId)
        preferences.putStringSet("closed_promos_ids", closedPromosIds)
    }
}
