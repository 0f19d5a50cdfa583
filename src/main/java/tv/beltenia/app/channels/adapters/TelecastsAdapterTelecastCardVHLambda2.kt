/*
 * Turns a long click into a call to an optional callback, passing the card's thumbnail view and
 * the telecast that pm holds when the press happens.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.ImageView
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastCardVHLambda2(
    val function: ((ImageView, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastCardVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        function?.invoke(
            vh.thumbnailImageView,
            pm.telecast
        )
        // Returning true marks the long click as consumed, so the view does not also report it as
        // a plain click.
        return true
    }
}
