/*
 * Forwards a long press to an optional callback with the holder's bound telecastLinearView and
 * pm's telecast.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.LinearLayout
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda4(
    val function: ((LinearLayout, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        function?.invoke(vh.binding.telecastLinearView, pm.telecast)
        // The press is reported as handled whether or not a callback was set.
        return true
    }
}
