/*
 * Builds the subscription catalogue with the current user's purchases merged in. The catalogue
 * response is cached under one fixed key until forceRefresh. Purchases are fetched on every call
 * that has a token. Each purchase is copied onto the first catalogue subscription that has its
 * product, and purchases that match nothing are returned separately in Data.
 */
package tv.beltenia.app.payment.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription

class SubscriptionsRepository(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract,
) {
    private val cache = CachesManager.getTLRUCache<String, Subscription.Response>(maxCacheSize = 1)

    suspend fun load(forceRefresh: Boolean = false): Data {
        if (forceRefresh) {
            cache.clear()
        }

        // The token is read before the cache check, so it is fetched even when the catalogue comes
        // from the cache.
        val token = authManager.getToken(true).orNullIfEmpty()

        if (!cache.containsKey("subscriptions")) {
            cache.put(
                "subscriptions",
                api.subscriptions(
                    token
                )
            )
        }

        val subscriptionsResponse = cache["subscriptions"]!!

        // Without a token, the result holds only the catalogue and an empty purchased list.
        if (token == null) {
            return Data(subscriptionsResponse.packages)
        }

        val purchasedSubscriptionsResponse = api.purchasedSubscriptions(token)

        // Data wraps the cached packages list itself, so purchasedInfo written below stays on the
        // cached subscription objects for later calls.
        val data = Data(subscriptionsResponse.packages).apply {
            this.purchasedSubscriptions.addAll(purchasedSubscriptionsResponse.subscriptions)
        }

        // Attach purchase info to matching subscriptions; the rest stay in purchasedSubscriptions
        data.packages.forEach { packageData ->
            packageData.subscriptions.forEach { subscription ->
                val purchasedSubscription =
                    data.purchasedSubscriptions.firstOrNull { purchasedSubscription ->
                        purchasedSubscription.productId?.let { productId ->
                            subscription.hasProduct(productId)
                        } ?: false
                    }
                // A purchase is removed once it matches, so it attaches to at most one
                // subscription. Entries with a null productId never match and stay in the list.
                if (purchasedSubscription != null) {
                    subscription.purchasedInfo = purchasedSubscription.purchaseInfo
                    data.purchasedSubscriptions.remove(purchasedSubscription)
                }
            }
        }

        return data
    }

    data class Data(
        val packages: List<Subscription.Package>
    ) {
        /**
         * Declared in the body, so it is not part of the data class's equals, hashCode, toString
         * or copy.
         */
        val purchasedSubscriptions = ArrayList<PurchasedSubscription>()
    }
}
