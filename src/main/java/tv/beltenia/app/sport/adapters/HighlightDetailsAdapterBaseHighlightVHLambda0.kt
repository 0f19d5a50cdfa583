/*
 * Click handler that hands the highlight held by the given presentation model to an optional
 * broadcast click callback.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.sport.models.Highlight

class HighlightDetailsAdapterBaseHighlightVHLambda0(
    private val onBroadcastClickListener: ((Highlight) -> Unit)?,
    private val pm: HighlightDetailsAdapter.HighlightPM,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no callback set, the click does nothing.
        onBroadcastClickListener?.invoke(pm.highlight)
    }
}
