/*
 * Handles a result bundle by marking broadcastId purchased only when payment_is_canceled is false
 * or absent and the returned item id matches it. The key itself is not checked.
 */
package tv.beltenia.app.sport.fragments

import android.os.Bundle

class SportBroadcastDetailsFragmentLambda9(
    private val fragment: SportBroadcastDetailsFragment
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        with(fragment) {
            if (!bundle.getBoolean("payment_is_canceled", false)
                && bundle.getString("presale_item_id_result_key") == broadcastId
            ) {
                presenter.markPurchased(broadcastId)
            }
        }
    }
}
