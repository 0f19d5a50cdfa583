/*
 * Popup action for a signed-in viewer that starts the channel player at the current moment.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class LibraryFeedChannelPlayAction(private val fragment: LibraryFeedFragment, private val channel: Channel) : () -> Unit {
    override fun invoke() {
        // The start time is device epoch seconds minus TimeSynchronizer.diff; for example, 1000000
        // seconds with a diff of 5 gives 999995.
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(channel.id, (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff)
        )
    }
}
