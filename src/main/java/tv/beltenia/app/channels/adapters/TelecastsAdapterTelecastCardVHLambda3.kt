/*
 * Turns a click into a call to an optional callback with the card's thumbnail view and pm's
 * telecast. Both values are read at click time, and a null callback makes the click a no-op.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.ImageView
import tv.beltenia.app.channels.models.Telecast

class TelecastsAdapterTelecastCardVHLambda3(
    val function: ((ImageView, Telecast) -> Unit)?,
    val vh: TelecastsAdapter.TelecastCardVH,
    val pm: TelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(
            vh.thumbnailImageView,
            pm.telecast
        )
    }
}
