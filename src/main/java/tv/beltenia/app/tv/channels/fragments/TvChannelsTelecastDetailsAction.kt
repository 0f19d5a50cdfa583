/*
 * Opens the details screen for a telecast on the clicked channel, passing the telecast's DVR flag.
 * It does nothing when the fragment has no activity, and item must be a Channel or the cast
 * throws.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.tv.base.utils.replaceFragment

class TvChannelsTelecastDetailsAction(
    private val fragment: TvChannelsFragment,
    private val telecast: Telecast,
    private val item: Any
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        activity.replaceFragment(
            TvTelecastDetailsFragment.create(
                -1,
                telecast.id,
                (item as Channel).id,
                telecast.hasDvr
            )
        )
    }
}
