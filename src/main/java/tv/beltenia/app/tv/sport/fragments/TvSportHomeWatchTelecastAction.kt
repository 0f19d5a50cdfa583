/*
 * Callback that starts the channel player on the telecast's channel, choosing the start timestamp
 * by comparing the current time with the telecast's end.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class TvSportHomeWatchTelecastAction(
    private val telecast: DvrTelecast,
    private val fragment: TvSportHomeFragment
) : () -> Unit {
    override fun invoke() {
        // Seconds since the epoch, truncated to Int; for example, now 100 with end 200 gives -1.
        val now = (System.currentTimeMillis() / 1000).toInt()
        // -1 while the telecast has not ended yet, its start time afterwards
        val startTimestamp = if (now < telecast.endTimestamp) -1 else telecast.startTimestamp
        fragment.activity?.replaceFragment(ChannelPlayerFragment.create(startTimestamp, telecast.channelId, null))
    }
}
