/*
 * Returns the first promo banner from the API, together with whether the user has already closed
 * it. The banner is cached in memory per instance. Closed ids are loaded once at construction, and
 * every markAsClosed call writes the whole set back.
 */
package tv.beltenia.app.promo.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.promo.contracts.PromoContract
import tv.beltenia.app.promo.models.Promo

class PromoRepo(
    private val preferences: PreferencesContract,
    private val api: ApiContract
) : PromoContract.Repo {

    private var cache: Promo? = null
    private val closedPromosIds: HashSet<String> = HashSet(
        preferences
            .getStringSet(HashSet<String>())
            ?: HashSet()
    )

    override suspend fun getPromo(): Pair<Promo?, Boolean> {
        // If the API returns no banners, cache stays null and the next call fetches again.
        if (cache == null) {
            cache = api.promo().banners.firstOrNull()
        }
        // With no banner this yields (null, false).
        return cache to closedPromosIds.contains(cache?.promoId)
    }

    override fun markAsClosed(promoId: String) {
        closedPromosIds.add(promoId)
        preferences.putStringSet(PROMO_CLOSES_IDS_KEY, closedPromosIds)
    }
}

private const val PROMO_CLOSES_IDS_KEY = "closed_promos_ids"
