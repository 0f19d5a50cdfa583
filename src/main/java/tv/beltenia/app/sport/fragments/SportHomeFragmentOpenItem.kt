/*
 * Opens a tapped item for one of two screens chosen by kind: 0 treats the base as the sport home
 * fragment and opens the item as a broadcast, while any other kind treats it as the subscriptions
 * fragment and shows that subscription's details. The base and the item must match the kind, or
 * the casts throw.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.fragments.SubscriptionsFragment
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.sport.models.Broadcast

class SportHomeFragmentOpenItem(
    private val base: BaseMvpFragment<*, *>,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (kind) {
            0 -> (base as SportHomeFragment).openBroadcast(item as Broadcast)
            else -> (base as SubscriptionsFragment).let { fragment ->
                val subscription = item as Subscription
                // Nothing opens when the fragment has no main activity.
                fragment.mainActivity?.replaceFragment(
                    SubscriptionDetailsFragment.create(subscription.itemType, subscription.itemId),
                    false
                )
            }
        }
    }
}
