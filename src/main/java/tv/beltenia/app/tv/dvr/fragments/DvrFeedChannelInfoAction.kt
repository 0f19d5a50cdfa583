/*
 * Opens the telecast details screen for a DVR feed item, replacing the hosting activity's current
 * fragment when invoked.
 */
package tv.beltenia.app.tv.dvr.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class DvrFeedChannelInfoAction(
    private val fragment: DvrFeedFragment, private val item: Any
) : () -> Unit {
    override operator fun invoke() {
        // Does nothing once the fragment is detached; an item that is not a DvrTelecast fails the
        // cast and throws.
        fragment.activity?.replaceFragment(
            TvTelecastDetailsFragment.create(
                (item as DvrTelecast).startTimestamp,
                item.id,
                item.channelId,
                true,
            )
        )
    }
}
