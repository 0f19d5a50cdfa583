/*
 * Hands a long press to an optional callback along with the telecastLinearView from vh's binding
 * and pm's telecast.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.LinearLayout
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda8(
    val function: ((LinearLayout, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        function?.invoke(
            vh.binding.telecastLinearView,
            pm.telecast
        )
        // Consuming the long press keeps it from also firing the view's click listener.
        return true
    }
}
