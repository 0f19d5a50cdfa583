/*
 * On click, passes the holder's bound telecastLinearView and pm's telecast to an optional
 * callback. Both are looked up when the click happens, not when the listener is built.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.LinearLayout
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastVHLambda6(
    val function: ((LinearLayout, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(
            vh.binding.telecastLinearView,
            pm.telecast
        )
    }
}
