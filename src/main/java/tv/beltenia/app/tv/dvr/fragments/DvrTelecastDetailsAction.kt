/*
 * Opens the telecast details screen for a DVR feed item when invoked as a popup action.
 */
package tv.beltenia.app.tv.dvr.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class DvrTelecastDetailsAction(
    private val fragment: DvrFeedFragment,
    private val item: Any
) : () -> Unit {

    override fun invoke() {
        (fragment.activity)?.let {
            // Casts the item to DvrTelecast, which throws for any other type.
            val fragment = TvTelecastDetailsFragment.create(
                (item as DvrTelecast).startTimestamp,
                item.id, item.channelId,
                true
            )
            it.replaceFragment(fragment)
        }
    }

}
