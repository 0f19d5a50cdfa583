/*
 * Opens a full-details screen when a sport description item in the broadcast details fragment is
 * clicked. It copies each of the item's properties into a TvTelecastFullDetailsFragment.Property
 * and shows TvTelecastFullDetailsFragment through the hosting activity.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastFullDetailsFragment
import tv.beltenia.app.tv.sport.models.TvSportDescriptionItem

class TvBroadcastDetailsDescriptionClickHandler(
    private val fragment: TvBroadcastDetailsFragment,
) : ((TvSportDescriptionItem) -> Unit) {
    override fun invoke(item: TvSportDescriptionItem) {
        // Clicks do nothing until the fragment has its details loaded.
        val details = fragment.details ?: return
        val properties = item.properties.map {
            TvTelecastFullDetailsFragment.Property(
                it.iconRes, it.name, it.value,
            )
        }

        // The click is dropped when the fragment has no activity, for example when it is not
        // attached.
        fragment.activity?.let {
            // The id from the details is used first, and fragment.broadcastId only when that id is
            // null.
            it.replaceFragment(
                TvTelecastFullDetailsFragment.create(
                    details.id ?: fragment.broadcastId, item.title, null, item.description, properties = properties,
                )
            )
        }
    }

}
