/*
 * Click listener that passes the channel of the bound presentation model to the callback.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Channel

internal class ChannelsAdapterBaseSummaryVHLambda0(
    private val function: (Channel) -> Unit,
    private val pm: ChannelsAdapter.ChannelPM
) : View.OnClickListener {
    override fun onClick(view: View?) {
        function(pm.channel)
    }
}
