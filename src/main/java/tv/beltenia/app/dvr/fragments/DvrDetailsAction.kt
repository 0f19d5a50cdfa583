package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment

/**
 * Opens the details of the recording's telecast; nothing happens once the fragment is detached.
 */
internal class DvrDetailsAction(
    private val fragment: DvrFeedFragment,
    private val telecast: DvrTelecast
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.replaceFragment(
            TelecastDetailsFragment.create(
                telecast.channelId,
                telecast.channelName,
                telecast.id,
            )
        )
    }
}
