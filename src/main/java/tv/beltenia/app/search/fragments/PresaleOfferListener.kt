/*
 * Function object that, for a chosen presale offer, opens the subscription details screen for that
 * offer's item type and id.
 */
package tv.beltenia.app.search.fragments

import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.models.PresaleData

class PresaleOfferListener(private val fragment: PresaleFragment) : (PresaleData.OfferDetails) -> Unit {
    override fun invoke(offer: PresaleData.OfferDetails) {
        (fragment.activity as? MainActivity)?.replaceFragment(
            SubscriptionDetailsFragment.create(
                offer.itemType,
                offer.itemId,
                shouldFinishOnResult = true
            )
        )
    }
}
