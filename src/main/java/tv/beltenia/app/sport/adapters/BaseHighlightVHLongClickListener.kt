/*
 * Forwards a long click on a highlight row to an optional callback, passing the view, the row's
 * highlight and its broadcast id.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.sport.models.Highlight

class BaseHighlightVHLongClickListener(
    private val pm: HighlightDetailsAdapter.HighlightPM,
    private val function: ((View, Highlight, String) -> Unit)?
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val broadcastId = pm.broadcastId
        val function = this.function
        // The click is consumed only when the row has a broadcast id and a callback is set;
        // otherwise false is returned so the long click is left unhandled.
        return if (broadcastId != null && function != null) {
            function.invoke(v!!, pm.highlight, broadcastId)
            true
        } else {
            false
        }
    }
}
