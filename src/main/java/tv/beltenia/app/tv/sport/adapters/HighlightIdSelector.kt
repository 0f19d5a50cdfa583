/*
 * Maps a highlight item to its highlight's id, a key that stays fixed while the item's other
 * fields change.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

private class HighlightIdSelector : (TvSportHighlightItem) -> Any {
    override fun invoke(item: TvSportHighlightItem): Any {
        val highlight = item.highlight
        return highlight.id
    }
}
