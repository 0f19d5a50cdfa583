/*
 * Forwards each hint item it is invoked with to the fragment's showHiddenContent, so the fragment
 * can serve as the hint callback.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportHintItem

class TvBroadcastDetailsFragmentCreateHighlightsRowSelectorClosure1x1(
    private val receiver: TvBroadcastDetailsFragment,
) : (TvSportHintItem) -> Unit {
    override fun invoke(item: TvSportHintItem) {
        receiver.showHiddenContent(item)
    }
}
