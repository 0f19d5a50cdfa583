/*
 * On an ordinary click, a menu control on a telecast row hands the row's constraint layout and
 * telecast to the optional long-click callback.
 */
package tv.beltenia.app.dvr.adapters

import android.view.View
import tv.beltenia.app.dvr.models.DvrTelecast

class TelecastMenuClickListener(
    private val onDvrTelecastLongClick: ((View, DvrTelecast) -> Unit)?,
    private val holder: DvrTelecastsAdapter.TelecastVH,
    private val pm: DvrTelecastsAdapter.TelecastPM
) : View.OnClickListener {
    /**
     * The empty let makes onClick return Unit whether or not the callback is set.
     */
    override fun onClick(v: View) = onDvrTelecastLongClick?.invoke(
        holder.binding.telecastConstraintLayout, pm.telecast
    ).let { }
}
