/*
 * Opens the channel player on the telecast's channel at its start timestamp; when getMainActivity
 * returns null, nothing is shown.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

internal class DvrPlayerAction(
    private val fragment: DvrFeedFragment,
    private val telecast: DvrTelecast
) : () -> Unit {
    override fun invoke() {
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                telecast.channelId,
                telecast.startTimestamp
            )
        )
    }
}
