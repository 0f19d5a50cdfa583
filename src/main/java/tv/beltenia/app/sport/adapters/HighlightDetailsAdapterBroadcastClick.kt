/*
 * Adapts a broadcast click into a call to the adapter's broadcast click listener, which is read at
 * call time and skipped when null.
 */
package tv.beltenia.app.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

class HighlightDetailsAdapterBroadcastClick(
    private val receiver: HighlightDetailsAdapter
) : (Broadcast) -> Unit {
    override fun invoke(broadcast: Broadcast) {
        receiver.onBroadcastClickListener?.invoke(broadcast)
    }
}
