/*
 * Fragment result listener that reacts to a finished payment for this item by forwarding a result
 * to the activity and reloading the details.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle
import tv.beltenia.app.base.extensions.setFragmentResult

class SubscriptionDetailsFragmentLambda5(
    private val fragment: SubscriptionDetailsFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        val requestedItemId = result.getString("payment_offer_item_id_result_key").orEmpty()
        // Results for other items are ignored, and a missing item id is read as an empty string.
        if (requestedItemId != fragment.itemId) return
        fragment.activity?.let { activity ->
            activity.setFragmentResult("subscription_details_request_key")
        }
        // When the screen finishes on result, only the activity result is sent and the reload is
        // skipped.
        if (fragment.shouldFinishOnResult) {
            return
        }
        fragment.presenter.load(fragment.itemType, fragment.itemId, true)
    }
}
