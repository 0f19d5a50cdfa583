/*
 * Forwards a click on a purchased broadcast row to an optional callback, passing the row's
 * broadcast.
 */
package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.payment.models.PurchasedBroadcast

/**
 * The callback may be null, so a click then does nothing.
 */
class BroadcastClickListener(private val function: ((PurchasedBroadcast) -> Unit)?, private val pm: PurchasedBroadcastsAdapter.BroadcastPM) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.broadcast)
    }
}
