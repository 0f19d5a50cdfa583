/*
 * Reports a long press to an optional callback, passing the telecastLinearView from the holder's
 * binding along with pm's telecast.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.LinearLayout
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda1(
    val function: ((LinearLayout, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        function?.invoke(
            vh.binding.telecastLinearView,
            pm.telecast
        )
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
