/*
 * Function object that opens the channel player for a channel id and a time target in
 * milliseconds; it does nothing when the fragment has no main activity.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

internal class ShowChannelPlayer(private val fragment: DvrFeedFragment) : (String, Int) -> Unit {
    override fun invoke(channelId: String, timeTargetMsec: Int) {
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId,
                timeTargetMsec
            )
        )
    }
}
