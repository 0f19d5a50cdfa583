/*
 * Handles a long press on a live telecast row by giving the row's constraint layout and telecast
 * to an optional callback.
 */
package tv.beltenia.app.dvr.adapters

import android.view.View
import tv.beltenia.app.dvr.models.DvrTelecast

class LiveTelecastLongClickListener(
    private val onDvrTelecastLongClick: ((View, DvrTelecast) -> Unit)?,
    private val holder: DvrTelecastsAdapter.TelecastVH,
    private val pm: DvrTelecastsAdapter.TelecastPM
) : View.OnLongClickListener {
    /**
     * The let runs on the null result too, so true is returned and the press is consumed even when
     * no callback is set.
     */
    override fun onLongClick(v: View): Boolean = onDvrTelecastLongClick?.invoke(
        holder.binding.telecastConstraintLayout, pm.telecast
    ).let { true }
}
