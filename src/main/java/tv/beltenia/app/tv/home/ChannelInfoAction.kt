/*
 * When invoked, this opens the telecast details screen for a DVR recording in place of the current
 * screen, through the host fragment's activity.
 */
package tv.beltenia.app.tv.home

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class ChannelInfoAction(
    private val fragment: HomeFeedFragment,
    private val item: Any,
) : () -> Unit {
    override fun invoke() {
        // If the fragment is detached and has no activity, nothing happens.
        fragment.activity?.let { activity ->
            val item = item as DvrTelecast
            val details = TvTelecastDetailsFragment.create(
                timestamp = item.startTimestamp,
                telecastId = item.id,
                channelId = item.channelId,
                hasDvr = true,
            )
            activity.replaceFragment(details)
        }
    }
}
