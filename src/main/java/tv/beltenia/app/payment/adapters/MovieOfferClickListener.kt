/*
 * Forwards a click on a movie offer row to an optional callback, passing that row's offer.
 */
package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.payment.models.PresaleData

class MovieOfferClickListener(private val function: ((PresaleData.OfferDetails) -> Unit)?, private val pm: OffersAdapter.MoviePM) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.offer)
    }
}
