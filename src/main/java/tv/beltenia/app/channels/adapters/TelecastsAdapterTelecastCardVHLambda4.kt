/*
 * Passes the telecast held by pm to an optional callback on each click. The view that was clicked
 * is ignored, and without a callback nothing happens.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastCardVHLambda4(
    val function: ((Telecast) -> Unit)?,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.telecast)
    }
}
