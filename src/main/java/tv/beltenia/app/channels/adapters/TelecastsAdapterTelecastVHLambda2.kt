/*
 * On each click, hands pm's current telecast to an optional callback. The clicked view itself is
 * not used, and a null callback ignores the click.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda2(
    val function: ((Telecast) -> Unit)?,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View?) {
        function?.invoke(
            pm.telecast
        )
    }
}
