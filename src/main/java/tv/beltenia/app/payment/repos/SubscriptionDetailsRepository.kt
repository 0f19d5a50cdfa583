/*
 * Loads subscription details for one product from the payment API. Up to ten results are cached by
 * product id, so repeat loads skip the network unless a refresh is forced.
 */
package tv.beltenia.app.payment.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsRepository(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract,
) {
    val cache = CachesManager.getTLRUCache<String, SubscriptionDetails>(maxCacheSize = 10)

    suspend fun load(
        locale: String,
        productId: String,
        forceRefresh: Boolean = false
    ): SubscriptionDetails {
        if (forceRefresh) {
            cache.remove(productId)
        }

        // Locale is not part of the cache key, so a cached entry is returned for any locale until
        // it is removed. If the API call throws, nothing is stored.
        if (!cache.containsKey(productId)) {
            val token = authManager.getToken(true).orNullIfEmpty()
            cache.put(
                productId,
                api.subscriptionDetails(
                    locale,
                    productId,
                    token
                )
            )
        }

        return cache[productId]!!
    }
}
