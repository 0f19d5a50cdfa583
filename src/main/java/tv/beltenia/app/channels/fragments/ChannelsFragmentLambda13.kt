/*
 * Opens the channels player for a channel, starting at a telecast's start time, through the main
 * activity.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class ChannelsFragmentLambda13(
    @JvmField val fragment: ChannelsFragment,
    @JvmField val channel: Channel,
    @JvmField val telecast: Telecast
) : Function0<Any?> {
    override fun invoke(): Any? {
        // If getMainActivity returns null, nothing is shown and the callback still returns Unit.
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channel,
                telecast.startTime
            )
        )
        return Unit
    }
}
