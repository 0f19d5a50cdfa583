/*
 * Plays a DVR telecast by asking the main activity to show a ChannelsPlayerFragment for its
 * channel at its start timestamp; nothing happens without a main activity.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class DvrSubcategoryFragmentPlayerLambda(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast,
) : Function0<Unit> {
    override fun invoke(): Unit {
        fragment.getMainActivity()
            ?.showPlayerFragment(ChannelsPlayerFragment.create(telecast.channelId, telecast.startTimestamp))
    }
}
