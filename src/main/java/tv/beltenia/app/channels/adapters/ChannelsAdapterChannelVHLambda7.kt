/*
 * Ignores the telecast; with threshold 2, indices 0 and 1 fail and 2 onward pass.
 */
package tv.beltenia.app.channels.adapters

import tv.beltenia.app.channels.models.Telecast

internal class ChannelsAdapterChannelVHLambda7(
    private val threshold: Int
) : (Int, Telecast) -> Boolean  {

    override fun invoke(index: Int, telecast: Telecast): Boolean {
        return index >= threshold
    }
}
