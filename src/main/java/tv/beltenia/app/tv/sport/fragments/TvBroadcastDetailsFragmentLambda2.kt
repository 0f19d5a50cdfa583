/*
 * Handles a presale result bundle and marks the fragment's broadcast as purchased when the result
 * applies to it.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle

class TvBroadcastDetailsFragmentLambda2(
    private val fragment: TvBroadcastDetailsFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val isCanceled = bundle.getBoolean("presale_is_canceled", false)
        val resultId = bundle.getString("presale_item_id_result_key")
        // Both checks must pass. A missing cancel flag counts as not canceled, and a result for
        // any other item id is ignored.
        if (!isCanceled && resultId == fragment.broadcastId) {
            fragment.presenter.markPurchased(fragment.broadcastId)
        }
    }
}
