/*
 * Calls an optional callback with pm's telecast each time the view is clicked. The view argument
 * goes unused.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda5(
    val function: ((Telecast) -> Unit)?,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(
            pm.telecast
        )
    }
}
