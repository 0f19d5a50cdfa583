/*
 * Long-click listener that passes the row binding's channel logo view and the model's channel to
 * the callback, then consumes the event.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import android.widget.ImageView
import tv.beltenia.app.channels.models.Channel

internal class ChannelsAdapterChannelVHLambda1(
    private val lambda: (ImageView, Channel) -> Unit,
    private val vh: ChannelsAdapter.ChannelVH,
    private val pm: ChannelsAdapter.ChannelPM
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        lambda(vh.binding.channelLogoImageView, pm.channel)
        return true
    }
}
