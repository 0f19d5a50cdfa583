/*
 * Handles the result the presale screen sends back, and marks the broadcast as purchased on
 * success.
 */
package tv.beltenia.app.sport.fragments

import android.os.Bundle

class SportBroadcastDetailsFragmentExternalSyntheticLambda9(
    private val fragment: SportBroadcastDetailsFragment
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val isCanceled = bundle.getBoolean("payment_is_canceled", false)
        val itemId = bundle.getString("presale_item_id_result_key")
        // The purchase counts only when payment was not canceled and the returned item id matches
        // this broadcast. A missing id never matches.
        if (!isCanceled) {
            if (itemId == fragment.broadcastId) {
                fragment.presenter.markPurchased(fragment.broadcastId)
            }
        }
    }
}
