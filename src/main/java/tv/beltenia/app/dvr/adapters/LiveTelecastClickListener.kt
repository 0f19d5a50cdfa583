/*
 * Forwards a click on a live telecast row to the callback as the channel id plus -1, where
 * TelecastClickListener passes the start timestamp.
 */
package tv.beltenia.app.dvr.adapters

import android.view.View

class LiveTelecastClickListener(
    private val onTelecastClick: (String, Int) -> Unit,
    private val pm: DvrTelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View?) = onTelecastClick(pm.telecast.channelId, -1)
}
