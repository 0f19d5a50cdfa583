/*
 * Forwards a click on a highlight row to an optional callback, passing that row's highlight; a
 * null callback makes the click do nothing.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import tv.beltenia.app.sport.models.Highlight

class BaseHighlightVHClickListener(
    private val function: ((Highlight) -> Unit)?,
    private val pm: HighlightDetailsAdapter.HighlightPM
) : View.OnClickListener {
    override fun onClick(v: View?) {
        function?.invoke(pm.highlight)
    }
}
