/*
 * Caches subscription details per item id in a ten-entry cache from CachesManager. The payment API
 * is called only when the entry is missing or a refresh is forced. The request sends the auth
 * token, or null if the token is empty. updateCachedItem overwrites an entry so that later loads
 * return it without a network call.
 */
package tv.beltenia.app.payment.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsRepo(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract
) : SubscriptionDetailsContract.Repo {

    private val cache = CachesManager.getTLRUCache<String, SubscriptionDetails>(10)

    override suspend fun load(itemType: String, itemId: String, isRefresh: Boolean): SubscriptionDetails {
        if (isRefresh) {
            // A refresh evicts only this item, not the other cached entries.
            cache.remove(itemId)
        }
        if (!cache.containsKey(itemId)) {
            cache.put(itemId, api.subscriptionDetails(itemType, itemId, authManager.getToken(true).orNullIfEmpty()))
        }
        // The key is itemId alone, so two item types that share an id also share one cache entry.
        return cache[itemId]!!
    }

    override fun updateCachedItem(details: SubscriptionDetails) {
        cache.put(details.itemId, details)
    }
}
