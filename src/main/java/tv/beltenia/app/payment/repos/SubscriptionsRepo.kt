/*
 * Loads the subscription catalogue into a one-entry cache under a fixed key. Only when a token
 * exists does it also fetch the user's purchased subscriptions, which are never cached. Data
 * merges the two by matching products and attaching purchase info to the catalogue's
 * subscriptions. Purchases that match nothing remain in purchasedSubscriptions.
 */
package tv.beltenia.app.payment.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.SubscriptionsContract
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription

class SubscriptionsRepo(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract
) : SubscriptionsContract.Repo {
    private val cache = CachesManager.getTLRUCache<String, Subscription.Response>(1)

    override suspend fun load(refresh: Boolean): Data {
        if (refresh) {
            cache.clear()
        }
        // The token is read on every load because it decides whether purchases are fetched, even
        // when the catalogue comes from the cache.
        val token = authManager.getToken(true).orNullIfEmpty()
        if (!cache.containsKey(SUBS_KEY)) {
            cache.put(SUBS_KEY, api.subscriptions(token))
        }
        // Without a token, the caller gets packages only and purchasedSubscriptions stays empty.
        return if (token == null) {
            Data(
                cache[SUBS_KEY]!!.packages
            )
        } else {
            Data(
                cache[SUBS_KEY]!!,
                api.purchasedSubscriptions(token)
            )
        }
    }

    companion object {
        private const val SUBS_KEY = "subscriptions"
    }

    class Data(
        val packages: List<Subscription.Package>
    ) {
        val purchasedSubscriptions = ArrayList<PurchasedSubscription>()

        constructor(r1: Subscription.Response, r2: PurchasedSubscription.Response) : this(
            r1.packages
        ) {
            purchasedSubscriptions.addAll(r2.subscriptions)
            // Attach purchase info to matching subscriptions; leftovers stay in purchasedSubscriptions
            packages.forEach { pack ->
                pack.subscriptions.forEach { subscription ->
                    val subscriptionStateItem = purchasedSubscriptions.find { it.productId != null && subscription.hasProduct(it.productId!!) }
                    subscriptionStateItem?.let {
                        subscription.setPurchasedInfo(it.purchaseInfo)
                        // Removing the match means each purchase attaches to at most one
                        // subscription. For example, if two subscriptions share a product and
                        // there is one purchase, only the first subscription in package order gets
                        // its info.
                        purchasedSubscriptions.remove(it)
                    }
                }
            }
        }

        /**
         * Equality and hashCode look only at packages, so two Data objects that differ only in
         * purchasedSubscriptions compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (packages != other.packages) return false

            return true
        }

        override fun hashCode(): Int {
            return packages.hashCode()
        }

        override fun toString(): String {
            return "Data(packages=$packages)"
        }
    }
}
