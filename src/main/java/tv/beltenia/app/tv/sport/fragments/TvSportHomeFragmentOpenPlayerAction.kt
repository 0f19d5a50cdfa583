/*
 * Opens the channel player for a DVR telecast in the fragment's activity and picks the start
 * argument by whether the telecast has already ended.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class TvSportHomeFragmentOpenPlayerAction(private val telecast: DvrTelecast,
                                          private val fragment: TvSportHomeFragment) :
    () -> Unit {
    override fun invoke() {
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        // Compares times in Unix seconds: with now at 1000 and endTimestamp 1200, -1 is passed;
        // from 1200 on, startTimestamp is passed.
        val startTimestamp = if (currentTime < telecast.endTimestamp) {
            -1
        } else {
            telecast.startTimestamp
        }
        // If the fragment has no activity, the safe call skips the replacement.
        fragment.activity?.replaceFragment(
            ChannelPlayerFragment.create(startTimestamp, telecast.channelId, null)
        )
    }
}
