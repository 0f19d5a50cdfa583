/*
 * Forwards a click on a telecast row to the callback with the telecast's channel id and start
 * timestamp.
 */
package tv.beltenia.app.dvr.adapters

import android.view.View

class TelecastClickListener(
    private val onTelecastClick: (String, Int) -> Unit,
    private val pm: DvrTelecastsAdapter.TelecastPM
) : View.OnClickListener {
    override fun onClick(v: View) = pm.telecast.run {
        onTelecastClick(channelId, startTimestamp)
    }
}
