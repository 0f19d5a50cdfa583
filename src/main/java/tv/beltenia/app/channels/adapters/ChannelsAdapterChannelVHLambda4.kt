/*
 * Turns a channel-and-telecast callback into a telecast-only one by taking the channel from the
 * model; a null callback does nothing.
 */
package tv.beltenia.app.channels.adapters

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

internal class ChannelsAdapterChannelVHLambda4(
    private val lambda: ((Channel, Telecast) -> Unit)?,
    private val pm: ChannelsAdapter.ChannelPM
) : (Telecast) -> Unit {
    override fun invoke(telecast: Telecast) {
        lambda?.invoke(pm.channel, telecast)
    }
}
