/*
 * Sends a long press to an optional callback with vh's thumbnail view and pm's telecast, both read
 * when the press occurs.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.ImageView
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastCardVHLambda5(
    val function: ((ImageView, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastCardVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        function?.invoke(vh.thumbnailImageView, pm.telecast)
        // The press counts as consumed even when the callback is null.
        return true
    }
}
