/*
 * When invoked, opens the channel player on the telecast's channel, starting at the telecast's
 * start timestamp.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

internal class SportHomeChannelPlayerAction(
    private val fragment: SportHomeFragment,
    private val telecast: DvrTelecast,
) : () -> Unit {
    override fun invoke() {
        // If the fragment has no main activity, the safe call skips the navigation silently.
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId = telecast.channelId,
                timestamp = telecast.startTimestamp,
            ),
        )
    }
}
