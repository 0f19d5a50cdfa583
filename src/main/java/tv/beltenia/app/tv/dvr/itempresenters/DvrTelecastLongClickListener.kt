/*
 * Passes the long-clicked view and its bound telecast to an optional callback, and reports every
 * long click as consumed.
 */
package tv.beltenia.app.tv.dvr.itempresenters

import android.view.View
import tv.beltenia.app.dvr.models.DvrTelecast

class DvrTelecastLongClickListener(
    private val function: ((View, DvrTelecast?) -> Unit)?,
    private val telecast: DvrTelecast
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        function?.invoke(view!!, telecast)
        return true
    }
}
