/*
 * Adapts a broadcast long click into a call to the adapter's long-click listener with the view and
 * broadcast; it is read at call time and skipped when null.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.sport.models.Broadcast

class HighlightDetailsAdapterBroadcastLongClick(
    private val receiver: HighlightDetailsAdapter
) : (View, Broadcast) -> Unit {
    override fun invoke(view: View, broadcast: Broadcast) {
        receiver.onBroadcastLongClickListener?.invoke(view, broadcast)
    }
}
