/*
 * Long-click handler that passes the clicked view, the model's highlight and its broadcast id to
 * an optional callback.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.sport.models.Highlight

class HighlightDetailsAdapterBaseHighlightVHLambda1(
    private val pm: HighlightDetailsAdapter.HighlightPM,
    private val onBroadcastLongClickListener: ((View, Highlight, String) -> Unit)?,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // A local copy lets the null check below smart-cast the id to a non-null String.
        val broadcastId = pm.broadcastId
        if (broadcastId != null && onBroadcastLongClickListener != null) {
            onBroadcastLongClickListener.invoke(v, pm.highlight, broadcastId)
            // Returning true marks the long click as consumed; false means nothing was done.
            return true
        }
        return false
    }
}
