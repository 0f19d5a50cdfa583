/*
 * Turns a view, channel and telecast callback into a view-and-telecast one, with the channel taken
 * from the model; a null callback does nothing.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

internal class ChannelsAdapterChannelVHLambda3(
    private val lambda: ((View, Channel, Telecast) -> Unit)?,
    private val pm: ChannelsAdapter.ChannelPM
) : (View, Telecast) -> Unit  {
    override fun invoke(view: View, telecast: Telecast) {
        lambda?.invoke(view, pm.channel, telecast)
    }
}
