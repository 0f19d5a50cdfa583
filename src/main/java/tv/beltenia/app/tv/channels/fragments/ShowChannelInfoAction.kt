/*
 * Opens the details screen for the telecast airing on a channel by replacing the current fragment
 * in the host activity.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.tv.base.utils.replaceFragment

class ShowChannelInfoAction(private val fragment: TvChannelsFragment, private val telecast: Telecast, private val item: Any) : () -> Unit {
    override fun invoke() {
        // When the fragment has no activity, the ?. call skips navigation entirely.
        fragment.activity?.replaceFragment(TvTelecastDetailsFragment.create(
            -1,
            telecast.id,
            (item as Channel).id,
            telecast.hasDvr
        ))
    }
}
