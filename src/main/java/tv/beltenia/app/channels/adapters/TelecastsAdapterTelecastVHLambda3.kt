/*
 * Forwards a click to an optional callback with the telecast that pm holds at that moment. It does
 * nothing if the callback is null.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda3(
    val function: ((Telecast) -> Unit)?,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.telecast)
    }
}
