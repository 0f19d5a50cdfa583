/*
 * Long-click listener that hands the holder's logo image and the model's channel to the callback,
 * then returns true to consume the event.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.ImageView
import tv.beltenia.app.channels.models.Channel

internal class ChannelsAdapterBaseSummaryVHLambda1(
    private val function: (ImageView, Channel) -> Unit,
    private val vh: ChannelsAdapter.BaseSummaryVH,
    private val pm: ChannelsAdapter.ChannelPM
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        function(vh.logoImageView, pm.channel)
        return true
    }
}
